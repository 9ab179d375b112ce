package com.huawei.solar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.UnitType;
import com.huawei.solar.utils.log.L;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: time text, sizes, units and number text, input filters and
 * checks, keyboard, language, and small image and file helpers.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Date patterns. Each parser reads exactly what the formatter of the same name writes, so text
     * from getFormatTimeYYMMDD can be handed back to getMillisFromYYMMDD.
     */
    private static final String PATTERN_YYMMDD = "yyyy/MM/dd";
    private static final String PATTERN_YYMMDDHHMMSS = "yyyy/MM/dd HH:mm:ss";
    private static final String PATTERN_YYYYMM = "yyyy/MM";
    private static final String PATTERN_YYYY = "yyyy";
    private static final String PATTERN_MMDD = "MM/dd";
    private static final String PATTERN_NO_DIVIDE = "yyyyMMddHHmmss";

    // ---- time ----

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * yyyy/MM/dd, e.g. "2017/05/01".
     */
    public static String getFormatTimeYYMMDD(long millis) {
        return format(millis, PATTERN_YYMMDD);
    }

    /**
     * yyyy/MM/dd HH:mm:ss in the device time zone.
     */
    public static String getFormatTimeYYMMDDHHMMSS(long millis) {
        return format(millis, PATTERN_YYMMDDHHMMSS);
    }

    /**
     * Same text as getFormatTimeYYMMDDHHMMSS.
     */
    public static String getFormatTimeYYMMDDHHmmss2(long millis) {
        return format(millis, PATTERN_YYMMDDHHMMSS);
    }

    /**
     * yyyy/MM/dd HH:mm:ss at the given offset from GMT in hours, written with its sign, e.g. "+8"
     * or "-5". The time is shown as the clock reads at that offset.
     */
    public static String getFormatTimeYYMMDDHHmmss2(long millis, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_YYMMDDHHMMSS, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone));
        return sdf.format(new Date(millis));
    }

    public static String getFormatTimeYYYYMM(long millis) {
        return format(millis, PATTERN_YYYYMM);
    }

    public static String getFormatTimeYYYY(long millis) {
        return format(millis, PATTERN_YYYY);
    }

    public static String getFormatTimeMMDD(long millis) {
        return format(millis, PATTERN_MMDD);
    }

    /**
     * yyyyMMddHHmmss, for file names.
     */
    public static String getFormatTimeNoDivede(long millis) {
        return format(millis, PATTERN_NO_DIVIDE);
    }

    /**
     * Parses yyyy/MM/dd in the device time zone. Unparsable text gives 0.
     */
    public static long getMillisFromYYMMDD(String date) {
        Date parsed = parse(date, PATTERN_YYMMDD);
        if (parsed == null) {
            L.d(TAG, "getMillisFromYYMMDD: cannot parse " + date);
            return 0;
        }
        return parsed.getTime();
    }

    /**
     * Parses yyyy/MM/dd HH:mm:ss. Text holding only the date, as getFormatTimeYYMMDD writes it, is
     * read as that day's midnight. Unparsable text gives 0.
     */
    public static long getMillisFromYYMMDDHHmmss(String date) {
        Date parsed = parse(date, PATTERN_YYMMDDHHMMSS);
        if (parsed == null) {
            parsed = parse(date, PATTERN_YYMMDD);
        }
        if (parsed == null) {
            L.d(TAG, "getMillisFromYYMMDDHHmmss: cannot parse " + date);
            return 0;
        }
        return parsed.getTime();
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Midnight at the start of the given time's day.
     */
    public static long getHandledTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // ---- screen and views ----

    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * {width px, height px, density, status bar height px}.
     */
    public static float[] getScreenWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float statusHeight = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        return new float[]{dm.widthPixels, dm.heightPixels, dm.density, statusHeight};
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it can sit inside a scroll
     * view. A list without an adapter is left alone.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * True when v is an EditText and the touch falls outside its bounds widened by extra pixels on
     * every side. Any other view gives false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event, int extra) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0] - extra;
            int top = location[1] - extra;
            int right = location[0] + v.getWidth() + extra;
            int bottom = location[1] + v.getHeight() + extra;
            float x = event.getX();
            float y = event.getY();
            return !(x > left && x < right && y > top && y < bottom);
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the activity's focused view. A context that is not an Activity
     * does nothing.
     */
    public static void closeSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the named screen is in front (a tab counts as its host screen).
     */
    public static boolean isForeground(Context context, String className) {
        return className != null && className.equals(MyApplication.getApplication().getForegroundActivityName());
    }

    // ---- numbers and units ----

    /**
     * value clamped to [min, max].
     */
    public static int range(int min, int max, int value) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Double.MIN_VALUE is the "no value" marker.
     */
    public static boolean isDoubleMinValue(double value) {
        return value == Double.MIN_VALUE;
    }

    /**
     * Integer.MIN_VALUE is the int "no value" marker.
     */
    public static boolean isIntegerMinValue(int value) {
        return value == Integer.MIN_VALUE;
    }

    /**
     * Rounds half up to scale decimals and keeps trailing zeros, without grouping: 25 at scale 1
     * gives "25.0" and 116.3974129 at scale 6 gives "116.397413". NaN and infinities are written
     * as they are.
     */
    public static String round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Formats with a DecimalFormat pattern using ',' for grouping and '.' for decimals, whatever
     * the device locale. "###,###.00" gives 1234.5 as "1,234.50" and 0.5 as ".50".
     */
    public static String numberFormat(BigDecimal value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * Maps a unit key from the server to its label through the UnitType table, e.g. "KW" gives
     * "kW". A unit that is not a key is returned as it is; null gives "".
     */
    public static String parseUnit(String unit) {
        if (unit == null) {
            return "";
        }
        JSONObject table = UnitType.getInstance().getObject();
        if (table != null && table.has(unit)) {
            return table.optString(unit, unit);
        }
        return unit;
    }

    /**
     * The currency code stored for the user ("2" dollar, "3" yuan, "4" euro, "5" pound), or ""
     * when none is stored.
     */
    public static String getCurrencyType() {
        String crrucy = LocalData.getInstance().getCrrucy();
        return crrucy == null ? "" : crrucy;
    }

    /**
     * Power in kW as text with its unit, e.g. 2500 gives "2.50MW". The marker value gives "N/A".
     */
    public static String handlePowerUnit(double power) {
        String[] result = NumberFormatPresident.handlePowerUnitJk(power);
        return result[0] + result[1];
    }

    /**
     * The divisor that brings a maximum into its display unit: 1 below 1000, 1000 below 1E06,
     * 1E06 from there on. getNumberUnit and getUnitConversionkWhUnit name the same steps.
     */
    public static float getNumberUnitConversionMultiple(float max) {
        if (max >= 1E06f) {
            return 1E06f;
        } else if (max >= 1000f) {
            return 1000f;
        }
        return 1f;
    }

    /**
     * Prefix for the step of getNumberUnitConversionMultiple: "", "K" or "M".
     */
    public static String getNumberUnit(float max, Context context) {
        float multiple = getNumberUnitConversionMultiple(max);
        if (multiple == 1E06f) {
            return "M";
        } else if (multiple == 1000f) {
            return "K";
        }
        return "";
    }

    /**
     * Energy unit for a maximum in kWh at the step of getNumberUnitConversionMultiple: "kWh",
     * "MWh" or "GWh".
     */
    public static String getUnitConversionkWhUnit(float max, Context context) {
        float multiple = getNumberUnitConversionMultiple(max);
        if (multiple == 1E06f) {
            return "GWh";
        } else if (multiple == 1000f) {
            return "MWh";
        }
        return "kWh";
    }

    /**
     * Energy in kWh as text with two decimals and its unit, e.g. 12345 gives "12.35MWh". The
     * marker value gives "N/A".
     */
    public static String getUnitConversionkWhValue(double value, Context context) {
        if (isDoubleMinValue(value)) {
            return "N/A";
        }
        float multiple = getNumberUnitConversionMultiple((float) value);
        return NumberFormatPresident.numberFormat(value / multiple, NumberFormatPresident.FORMAT_COMMA_WITH_TWO)
                + getUnitConversionkWhUnit((float) value, context);
    }

    // ---- input filters and checks ----

    /**
     * Builds an InputFilter that rejects an edit, typed or pasted, whose resulting text does not
     * match the pattern. Deletions always pass.
     */
    private static InputFilter patternFilter(final Pattern pattern) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (start == end) {
                    return null;
                }
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return pattern.matcher(result).matches() ? null : "";
            }
        };
    }

    /**
     * A decimal number, optionally negative, with at most decimals digits after the point.
     */
    public static InputFilter numberFilter(int decimals) {
        return patternFilter(Pattern.compile("-?\\d*(\\.\\d{0," + decimals + "})?"));
    }

    /**
     * A non-negative decimal number with at most digits digits before the point.
     */
    public static InputFilter numberNumFilter(int digits) {
        return patternFilter(Pattern.compile("\\d{0," + digits + "}(\\.\\d*)?"));
    }

    /**
     * Digits only: a whole number with zero decimals.
     */
    public static InputFilter numberZeroFilter() {
        return patternFilter(Pattern.compile("\\d*"));
    }

    /**
     * Rejects an insertion holding an emoji: any character outside the basic plane, the symbol and
     * dingbat block U+2600 to U+27BF, or the emoji variation selector U+FE0F.
     */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Range check for a parameter field. value must lie between min and max; each end counts as
     * allowed only when its contains flag is set. With showInt the value must also be whole, and
     * the bounds are shown without decimals. On failure the field gets the error text
     * parameter_range_1 with both bounds, and false is returned.
     */
    public static boolean showCheckQuest(Double value, Double max, Double min, boolean containsMax,
                                         boolean containsMin, EditText editText, boolean showInt) {
        boolean aboveMin = containsMin ? value >= min : value > min;
        boolean belowMax = containsMax ? value <= max : value < max;
        boolean wholeOk = !showInt || value == Math.rint(value);
        if (aboveMin && belowMax && wholeOk) {
            return true;
        }
        String text = String.format(editText.getResources().getString(R.string.parameter_range_1),
                boundText(min, showInt), boundText(max, showInt));
        editText.requestFocus();
        editText.setError(text);
        return false;
    }

    private static String boundText(double bound, boolean showInt) {
        BigDecimal value = BigDecimal.valueOf(bound).setScale(showInt ? 0 : 3, RoundingMode.HALF_UP);
        return showInt ? value.toPlainString() : value.stripTrailingZeros().toPlainString();
    }

    public static boolean emailValidation(String email) {
        return email != null
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
    }

    /**
     * A mobile number: an optional leading "+" and 5 to 15 digits.
     */
    public static boolean isMobileNO(String number) {
        return number != null && Pattern.matches("^\\+?\\d{5,15}$", number);
    }

    /**
     * A contact phone: an optional leading "+", then digits with single spaces or hyphens between
     * them, 5 to 20 characters in all.
     */
    public static boolean isFormatPhone(String phone) {
        return phone != null && phone.length() >= 5 && phone.length() <= 20
                && Pattern.matches("^\\+?\\d+([ -]\\d+)*$", phone);
    }

    /**
     * No position: either coordinate is the Double.MIN_VALUE marker or NaN, or both are 0 (what
     * the JSON reader gives for a missing value).
     */
    public static boolean judgeLatlngIsNull(double lat, double lng) {
        return isDoubleMinValue(lat) || isDoubleMinValue(lng) || Double.isNaN(lat) || Double.isNaN(lng)
                || (lat == 0 && lng == 0);
    }

    /**
     * Outside the earth: latitude beyond ±90 or longitude beyond ±180.
     */
    public static boolean judgeLatlngIsInvalid(double lat, double lng) {
        return lat > 90 || lat < -90 || lng > 180 || lng < -180;
    }

    // ---- strings and lists ----

    /**
     * Splits on the literal separator (no regular expression, so "@@*@@" works). "0.9@@*@@vn"
     * gives ["0.9", "vn"]. Null or empty text gives an empty list.
     */
    public static List<String> getNewStringToList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        int from = 0;
        int index;
        while ((index = text.indexOf(separator, from)) >= 0) {
            list.add(text.substring(from, index));
            from = index + separator.length();
        }
        list.add(text.substring(from));
        return list;
    }

    /**
     * Reads a stored list text such as "a,b,c" or "[a, b, c]" into its entries, trimmed; empty
     * entries are dropped. Null or empty text gives an empty list.
     */
    public static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        String body = text.trim();
        if (body.startsWith("[") && body.endsWith("]")) {
            body = body.substring(1, body.length() - 1);
        }
        for (String item : body.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    /**
     * The text after the first start up to the next end, e.g. "SSID:Logger-A1B2 PWD:x" with "-"
     * and " " gives "A1B2". Without end after start the rest of the text is taken; without start
     * the text is returned as it is.
     */
    public static String getSomeString(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return text;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }

    /**
     * The length characters right after the first prefix, e.g. "[)>06S" then 12 characters.
     */
    public static String getLenghtString(String text, String prefix, int length) {
        int from = text.indexOf(prefix);
        from = from < 0 ? 0 : from + prefix.length();
        return text.substring(from, Math.min(text.length(), from + length));
    }

    /**
     * Builds the JSON body from named objects and named lists of objects, e.g.
     * {"inspectDetail":{...},"inspectSteps":[{...}],"inspectItems":[]}. Null values inside a map are
     * left out.
     */
    public static String createReqArgs(Map<String, Map<String, String>> objects,
                                       Map<String, List<Map<String, String>>> lists) {
        JSONObject json = new JSONObject();
        try {
            if (objects != null) {
                for (Map.Entry<String, Map<String, String>> entry : objects.entrySet()) {
                    json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : new JSONObject(entry.getValue()));
                }
            }
            if (lists != null) {
                for (Map.Entry<String, List<Map<String, String>>> entry : lists.entrySet()) {
                    JSONArray array = new JSONArray();
                    if (entry.getValue() != null) {
                        for (Map<String, String> map : entry.getValue()) {
                            array.put(new JSONObject(map));
                        }
                    }
                    json.put(entry.getKey(), array);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "createReqArgs error", e);
        }
        return json.toString();
    }

    // ---- language and app ----

    /**
     * The device language and country, e.g. "en_US" or "zh_CN".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The language sent to the server in the language and Prefer_Lang headers: "zh_CN" for
     * Chinese, "ja_JP" for Japanese and "en_US" for every other language.
     */
    public static String getLanguageOther() {
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            return "zh_CN";
        } else if ("ja".equals(language)) {
            return "ja_JP";
        }
        return "en_US";
    }

    /**
     * The language code of the context's configuration, e.g. "zh", "ja" or "en".
     */
    public static String getConfigLanguge(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    /**
     * The app's versionCode, or 0 if the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getLocalVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "getLocalVersion error", e);
            return 0;
        }
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "getLocalVersionName error", e);
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    // ---- images and files ----

    /**
     * Rotation recorded in the picture's EXIF data: 0, 90, 180 or 270. An unreadable file gives 0.
     */
    public static int getPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            L.e(TAG, "getPictureDegree error", e);
            return 0;
        }
    }

    /**
     * A copy of the bitmap turned clockwise by degree.
     */
    public static Bitmap rotaingPic(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file scaled down near width x height, then crops it to exactly that size. A file
     * that cannot be decoded gives null.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        options.inSampleSize = Math.max(1, Math.min(beWidth, beHeight));
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Deletes the directory with everything in it. A missing path does nothing.
     */
    public static void deleteDirectory(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (file.exists() && !file.delete()) {
            L.d(TAG, "delete failed: " + file.getPath());
        }
    }
}
