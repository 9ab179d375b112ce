/*
 * Drives the station screens through Robolectric after a login: the home tab's alarm and
 * contribution figures, the map screen's list, search and markers, the list screen's filter popup,
 * and a station's detail screen. home() logs in and starts the home screen, map() clicks through
 * to the map and waits for the expected station count and some markers, and next() launches
 * whatever the previous screen started, so each test walks the screens in the order a user would.
 * Results are read from views by id, and two helpers reach the private filter popup by reflection.
 * The seeded users decide what appears: admin sees four stations, owner two.
 */
package com.huawei.solar.view.homepage.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.view.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The station home after login, its map and list with search and filter, and a station's detail,
 * against the stand-in server's seeded stations.
 */
public class HomeTest extends StandInTest
{
    /**
     * Logs in and returns the home tab MainActivity shows first. (Robolectric hosts no TabActivity children, so the
     * tab's screen is started here as its tab starts it.)
     */
    private StationActivity home(String user, String password) throws Exception
    {
        MainActivity main = start(MainActivity.class, logIn(user, password));
        // The tab tag is the home radio button's id as a string, so this confirms the login opened
        // the home tab before its screen is started separately.
        assertEquals(String.valueOf(R.id.rb_home), main.getTabHost().getCurrentTabTag());
        return start(StationActivity.class, new Intent(main, StationActivity.class));
    }

    /** The screen the given one started last, started as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type)
    {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once; the class-name check fails the test if a different screen
        // was launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> names(ListView list)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Items are cast to StationInfo, so this helper only works on adapters holding station
            // beans, as both the map list and the station list do.
            names.add(((StationInfo) list.getAdapter().getItem(i)).getStationName());
        }
        return names;
    }

    /** The station map, opened from the home tab, once its stations have arrived. */
    private StationMapActivity map(String user, String password, int stations) throws Exception
    {
        StationActivity home = home(user, password);
        home.findViewById(R.id.ll_station_map).performClick();
        final StationMapActivity map = next(home, StationMapActivity.class);
        final ListView list = (ListView) map.findViewById(R.id.lv_station);
        final AMap aMap = ((MapView) map.findViewById(R.id.amap)).getMap();
        // Both conditions are needed: the list can fill before the map has built its markers, and
        // markersListTheirStationOrZoomIn reads the markers right after this returns.
        waitFor(() -> list.getAdapter().getCount() == stations && !aMap.getMarkers().isEmpty());
        return map;
    }

    @Test
    public void mapShowsTheUsersStationsAndSearchNarrowsThem() throws Exception
    {
        StationMapActivity map = map("admin", "admin123", 4);
        ListView list = (ListView) map.findViewById(R.id.lv_station);
        assertTrue(names(list).contains("Sunny Farm"));
        SearchView search = (SearchView) map.findViewById(R.id.sv_station_search);

        // The lowercase query still matches "Hill Roof", so matching ignores case; submitting it
        // narrows four stations to one.
        search.setQuery("hill", true);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hill Roof", names(list).get(0));
        // The row view is built from the adapter so the address a row actually displays is
        // checked, not just the bean.
        assertEquals("8 Hill Street, Riverton", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_station_address)).getText().toString());

        search.setQuery("Nowhere", true);
        assertEquals(0, list.getAdapter().getCount());

        // A blank query that is not submitted brings back all four, so the list follows the text
        // as it changes and whitespace counts as no query.
        search.setQuery(" ", false);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void homeShowsAlarmAndContributionKpis() throws Exception
    {
        final StationActivity home = home("admin", "admin123");
        // The alarm and contribution figures fill in separately, so the test waits until both text
        // views have text.
        waitFor(() -> text(home, R.id.tv_all_count).length() > 0 && text(home, R.id.tv_jyjm).length() > 0);

        assertEquals("Total alarms: 3", text(home, R.id.tv_all_count));
        // Each of the three alarms falls in a different level, so each share is 1 of 3, shown with
        // one decimal as 33.3%; the fourth level has none.
        assertEquals("1 items(33.3%)", text(home, R.id.tv_yz));
        assertEquals("1 items(33.3%)", text(home, R.id.tv_zy));
        assertEquals("1 items(33.3%)", text(home, R.id.tv_cy));
        assertEquals("0 items(0.0%)", text(home, R.id.tv_ts));
        // 6 870 000 kWh of the four stations
        assertEquals("2748.000t", text(home, R.id.tv_jyjm));
        // Like the figure above it, this is in tonnes with three decimals; the figure above is 0.4
        // t per 1000 kWh of the total in the comment, the same ratio the owner test's 408.000t
        // gives for 1 020 000 kWh.
        assertEquals("6849.390t", text(home, R.id.tv_co2));
        assertEquals("374284 trees", text(home, R.id.tv_sljf));
    }

    @Test
    public void stationOpensItsDetailWithWeatherAndContribution() throws Exception
    {
        StationMapActivity map = map("admin", "admin123", 4);
        ListView list = (ListView) map.findViewById(R.id.lv_station);
        // The row is looked up by name so the test does not depend on the order the server
        // returns; performItemClick takes the row view, its position and an id, here the position
        // again.
        int row = names(list).indexOf("Sunny Farm");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        final StationDetailActivity detail = next(map, StationDetailActivity.class);
        // Weather and contribution arrive separately, so the wait covers one forecast day and the
        // contribution figure.
        waitFor(() -> text(detail, R.id.tv_week1).length() > 0 && text(detail, R.id.tv_jm).length() > 0);
        assertEquals("Sunny Farm", text(detail, R.id.tv_title));
        assertEquals("Sunny", text(detail, R.id.tv_weather1));
        assertEquals("9~21℃", text(detail, R.id.tv_wendu1));
        assertEquals("Light rain", text(detail, R.id.tv_weather3));
        // Only the line's ending, a temperature in brackets, is checked; the text before it is
        // left open.
        assertTrue(text(detail, R.id.tv_oneday_now_where).endsWith("18℃)"));
        assertEquals("2240.000t", text(detail, R.id.tv_jm));
        assertEquals("305093 trees", text(detail, R.id.tv_kf));
    }

    @Test
    public void aUserSeesOnlyTheStationsOfTheirDomain() throws Exception
    {
        // The owner's domain holds two stations, so every figure on this home screen is built from
        // those two.
        final StationActivity home = home("owner", "owner123");
        waitFor(() -> text(home, R.id.tv_all_count).length() > 0 && text(home, R.id.tv_jyjm).length() > 0);
        // no device of the owner's stations has an alarm: the ring shows no shares
        assertEquals("Total alarms: 0", text(home, R.id.tv_all_count));
        // With no alarms at all, the share still reads 0 items at 0.0%.
        assertEquals("0 items(0.0%)", text(home, R.id.tv_yz));
        // 1 020 000 kWh of Lake Side and Bay Carport
        assertEquals("408.000t", text(home, R.id.tv_jyjm));

        home.findViewById(R.id.ll_station_map).performClick();
        final StationMapActivity map = next(home, StationMapActivity.class);
        final ListView list = (ListView) map.findViewById(R.id.lv_station);
        // Waiting for any row and then asserting exactly two shows the list stops at the owner's
        // stations.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(names(list).contains("Lake Side") && names(list).contains("Bay Carport"));
    }

    @Test
    public void kpiSectionsFollowTheUsersRights() throws Exception
    {
        // The owner's row in the server's users table is changed before login, so the rights in
        // the login response hold only the alarm-statistics right.
        JsonObject owner = StandInServer.where(server.table("users"), "loginName", "owner").get(0);
        JsonArray rights = new JsonArray();
        rights.add("app_realTimeAlarmStatistics");
        owner.add("rights", rights);

        StationActivity home = home("owner", "owner123");
        // The section named by that right is visible, while the contribution section, whose right
        // is missing, is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_realtime_alarm).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_social_contribution).getVisibility());
    }

    /** The map's markers: a lone station lists just that station; a group far from full zoom is zoomed into. */
    @Test
    public void markersListTheirStationOrZoomIn() throws Exception
    {
        StationMapActivity map = map("admin", "admin123", 4);
        final AMap aMap = ((MapView) map.findViewById(R.id.amap)).getMap();
        ListView list = (ListView) map.findViewById(R.id.lv_station);
        // Idling the main looper lets pending main-thread work finish before the markers are read.
        shadowOf(Looper.getMainLooper()).idle();
        Marker single = null;
        Marker group = null;
        for (Marker marker : aMap.getMarkers())
        {
            // Each marker carries a BaseMarkerCluster as its object; a count of 1 marks a lone
            // station, more than 1 a group.
            int num = ((BaseMarkerCluster) marker.getObject()).getMarkerNum();
            if (num == 1)
            {
                single = marker;
            }
            else if (num > 1)
            {
                group = marker;
            }
        }

        // Clicking the lone marker narrows the list to its one station, Hill Roof.
        assertTrue(aMap.performMarkerClick(single));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hill Roof", names(list).get(0));

        // The zoom is recorded first so the wait can see the camera move closer after the group is
        // clicked.
        final float zoom = aMap.getCameraPosition().zoom;
        assertTrue(aMap.performMarkerClick(group));
        waitFor(() -> aMap.getCameraPosition().zoom > zoom);
    }

    /** The list's filter: capacity and state choices narrow the stations the server returns; reset clears them. */
    @Test
    public void listFilterNarrowsByCapacityAndState() throws Exception
    {
        StationMapActivity map = map("admin", "admin123", 4);
        // The title bar's tv_right opens the full station list screen.
        map.findViewById(R.id.tv_right).performClick();
        StationListActivity stations = next(map, StationListActivity.class);
        final ListView list = (ListView) stations.findViewById(R.id.lv_station_list);
        waitFor(() -> list.getAdapter().getCount() == 4);

        // On the list screen the same id opens the filter popup, whose content filterPanel
        // returns.
        stations.findViewById(R.id.tv_right).performClick();
        View panel = filterPanel(stations);
        // Capacity choice 1 sits in row 0, column 1; applying it leaves two of the four stations.
        choose(panel, R.id.station_capacitor_item_view, 1);
        panel.findViewById(R.id.ensure).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(names(list).contains("Hill Roof") && names(list).contains("Bay Carport"));
        // server.lastCall holds the last request's body, so this shows the capacity choice is sent
        // to the server as maxCapacity 100 rather than applied to the shown rows.
        assertEquals("100", server.lastCall.json.get("maxCapacity").getAsString());
        assertTrue(filter(stations).whetherHaveFilter());

        // The same panel is reused: capacity goes back to choice 0 and state choice 3 (row 1,
        // column 0) is picked, leaving only Lake Side.
        choose(panel, R.id.station_capacitor_item_view, 0);
        choose(panel, R.id.station_states_item_view, 3);
        panel.findViewById(R.id.ensure).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Lake Side", names(list).get(0));

        // Reset clears the choices, so whetherHaveFilter turns false and the state selection reads
        // "All".
        panel.findViewById(R.id.reset).performClick();
        assertFalse(filter(stations).whetherHaveFilter());
        assertEquals("All", filter(stations).getStationStatesSelectItem());

        // The iv_right view finishes the list screen.
        stations.findViewById(R.id.iv_right).performClick();
        assertTrue(stations.isFinishing());
    }

    /** A place the server has no weather for: the forecast stays empty, the contribution still shows. */
    @Test
    public void detailWithoutWeatherStillShowsContribution() throws Exception
    {
        // Bay Carport belongs to the owner, whose map lists two stations.
        StationMapActivity map = map("owner", "owner123", 2);
        ListView list = (ListView) map.findViewById(R.id.lv_station);
        int row = names(list).indexOf("Bay Carport");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        final StationDetailActivity detail = next(map, StationDetailActivity.class);
        // The wait ends once the contribution shows and the weather request is in the server's
        // log, but the refused answer may not yet have reached the screen.
        waitFor(() -> text(detail, R.id.tv_jm).length() > 0 && server.log.toString().contains("/station/weather"));
        // the refusal reaches the screen as no weather at all
        Thread.sleep(300);
        // After the pause, idling the main looper delivers the refused reply before the empty
        // fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("48.000t", text(detail, R.id.tv_jm));
        assertEquals("", text(detail, R.id.tv_week1));
        assertEquals("", text(detail, R.id.tv_oneday_now_where));
    }

    private static StationFilterPopupWindow filter(StationListActivity activity) throws Exception
    {
        // filterPopupWindow is private, so it is read by reflection; renaming the field breaks
        // this lookup only at run time.
        Field field = StationListActivity.class.getDeclaredField("filterPopupWindow");
        field.setAccessible(true);
        return (StationFilterPopupWindow) field.get(activity);
    }

    private static View filterPanel(StationListActivity activity) throws Exception
    {
        Field field = StationFilterPopupWindow.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        // The popup must be showing, which the tv_right click before this ensures; its content
        // view holds the choice grids and the ensure and reset buttons.
        PopupWindow popup = (PopupWindow) field.get(filter(activity));
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the choice at that position of a choice grid (three to a row). */
    private static void choose(View panel, int gridId, int position)
    {
        // The grid's children are rows of three choices, so position 4 is row 1, child 1.
        ViewGroup grid = (ViewGroup) panel.findViewById(gridId);
        ((ViewGroup) grid.getChildAt(position / 3)).getChildAt(position % 3).performClick();
    }
}
