/*
 * Builds Android string resource files for Japanese and English from a bundled strings.xml,
 * looking each string up in a bundled spreadsheet dictionary. The button handler makes the output
 * directory under external storage, creates one strings-<lang>.xml per checked language and starts
 * a LocalizationTask for each, keeping the tasks so onDestroy can cancel them. Each task opens the
 * dictionary in onPreExecute and walks every string element in doInBackground. For each one it
 * writes the dictionary hit or the original text, and records misses in an unfound-<lang>.xls
 * workbook. Progress and exceptions reach two text views through runOnUiThread, and the workbooks
 * are closed in onPostExecute or onCancelled.
 */
package com.huawei.solar.base;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocalizationActivity extends BaseActivity {
    private static final String TAG = "LocalizationActivity";

    static final String ID = "YOUR_APP_ID";
    static final String SECRET = "YOUR_APP_SECRET";
    static final String API = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    /**
     * Every task started by the button, across all presses, so onDestroy can cancel each of them;
     * entries are only added, never removed.
     */
    private ArrayList<AsyncTask<String, Integer, String>> tasks = new ArrayList<>();
    /**
     * Appended straight onto the external storage directory with no separator added, so the text
     * needs its own leading slash: "/loc" gives <storage>/loc/strings-jp.xml.
     */
    private String outPath;
    /**
     * Shows only the latest progress line, because each log call replaces the text instead of
     * appending.
     */
    private TextView log;
    private TextView exception;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localizationer;
    }

    @Override
    protected void initView() {
        log = (TextView) findViewById(R.id.content);
        exception = (TextView) findViewById(R.id.exception);
        tv_title.setText("Localization");
        final CheckBox checkBoxJp = (CheckBox) findViewById(R.id.checkBoxJp);
        final CheckBox checkBoxEn = (CheckBox) findViewById(R.id.checkBoxEn);
        // outPath is read when the view is built and again on each button press, so edits to the
        // output field reach the button handler.
        outPath = ((EditText) findViewById(R.id.output)).getText().toString();
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outPath = ((EditText) findViewById(R.id.output)).getText().toString();
                String path = Environment.getExternalStorageDirectory() + outPath;
                File f = new File(path);
                // Starts no task when the directory is missing and cannot be created.
                if (!f.exists() && !f.mkdirs()) {
                    return;
                }
                if (checkBoxJp.isChecked()) {
                    // Each checked language gets its own task and output file; with neither box
                    // checked, the press only makes the directory.
                    tasks.add(new LocalizationTask().execute("jp", generateFile(outPath, "jp")));
                }
                if (checkBoxEn.isChecked()) {
                    tasks.add(new LocalizationTask().execute("en", generateFile(outPath, "en")));
                }
            }
        });
    }

    /**
     * Builds <storage><out>/strings-<language>.xml and creates it empty if it is absent. The path
     * is returned even when creation fails, so the task's FileWriter meets the error next. An
     * existing file is left alone here and is truncated later when FileWriter opens it.
     */
    private String generateFile(String out, String language) {
        String path = Environment.getExternalStorageDirectory() + out + "/strings-" + language + ".xml";
        File f = new File(path);
        if (!f.exists()) {
            try {
                boolean success = f.createNewFile();
                if (!success) {
                    log.setText("Create output file  " + f.getName() + " failed");
                }
            } catch (IOException e) {
                Log.e(TAG, "generateFile: " + e.toString());
            }
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running doInBackground, and then onCancelled releases the
        // workbooks instead of onPostExecute.
        for (AsyncTask<String, Integer, String> task : tasks) {
            task.cancel(true);
        }
    }

    /**
     * One run for one language. The fields carry the dictionary, the miss workbook and the writer
     * between the UI-thread callbacks and doInBackground, so an instance serves a single execute.
     */
    private class LocalizationTask extends AsyncTask<String, Integer, String> {
        Writer writer;
        int j = 0;
        private Sheet sheet;
        private Workbook workbook;
        private WritableWorkbook workbookUnfound;
        private WritableSheet unfoundSheet;

        /**
         * Runs on the UI thread before doInBackground and keeps the first sheet of the bundled
         * workbook. If opening fails, sheet stays null and every lookup returns null, so all
         * strings are written untranslated and listed as misses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            InputStream inputStream = null;
            try {
                inputStream = getAssets().open("dictionary2003.xls");
                workbook = Workbook.getWorkbook(inputStream);
                sheet = workbook .getSheet(0);
            } catch (Exception e) {
                Log.e(TAG, "onPreExecute: " + e.toString());
            } finally {
                // the workbook stays open for the lookups; onPostExecute or onCancelled closes it
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage().toString());
                    }
                }
            }
        }

        /**
         * Runs off the UI thread; params[0] is the language code and params[1] the output file
         * path.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                writer = new FileWriter(params[1]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                Document d = documentBuilder.parse(getAssets().open("strings.xml"));

                log("translating strings.xml");
                // Collects every element named string below the root in document order, so nested
                // ones are included.
                NodeList list = d.getDocumentElement().getElementsByTagName("string");
                writer.write("<resources>");
                for (j = 0; j < list.getLength(); j++) {
                    Node node = list.item(j);
                    String key = ((Element) node).getAttribute("name");
                    String value = node.getTextContent();
                    // Spaces are removed only from the lookup key, so a miss writes the value with
                    // its spaces: "Total power" is looked up as "Totalpower".
                    String translated = translateFromExcel(value.replace(" ", ""), params[0]);
                    if (translated == null) {
                        // The miss workbook is created on the first miss only, so a run where
                        // every string is found leaves no unfound file.
                        if (workbookUnfound == null) {
                            workbookUnfound = Workbook.createWorkbook(new File(Environment.getExternalStorageDirectory() +
                                    outPath + "/unfound-" + params[0] + ".xls"));
                            unfoundSheet = workbookUnfound.createSheet("unfound", 0);
                        }
                        // getRows() is the current row count, so each miss lands on the next empty
                        // row of column 0: the first at row 0, the second at row 1.
                        unfoundSheet.addCell(new Label(0, unfoundSheet.getRows(), value));
                        // A miss falls back to the source text, so the output still holds an entry
                        // for every key.
                        writer.write("<string name=\"" + key + "\">" + escapeXml(value) + "</string>\n");
                        log(key + " : " + value + " --> un found !   " + j);
                    } else {
                        log(key + " : " + value + " --> " + translated + "   " + j);
                        writer.write("<string name=\"" + key + "\">" + escapeXml(translated) + "</string>\n");
                    }
                }
                writer.write("</resources>");
                writer.flush();

                // Written once, after all misses are added; closing happens in onPostExecute or
                // onCancelled.
                if (workbookUnfound != null) {
                    workbookUnfound.write();
                }

            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.toString());
                log(e);
                return params[0] + " Error";
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Log.e(TAG, "doInBackground: " + e.toString());
                    }
                }
            }
            return params[0] + " Done";
        }

        /**
         * Runs on the UI thread with the doInBackground result, shown as a toast such as "jp
         * Done".
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Toast.makeText(LocalizationActivity.this, s, Toast.LENGTH_LONG).show();
            if (workbook != null) {
                workbook.close();
            }
            if (workbookUnfound != null) {
                try {
                    workbookUnfound.close();
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: " + e.toString());
                }
            }
        }

        /**
         * Runs instead of onPostExecute after cancel and releases the same workbooks without a
         * toast.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if (workbook != null) {
                workbook.close();
            }
            if (workbookUnfound != null) {
                try {
                    workbookUnfound.close();
                } catch (Exception e) {
                    Log.e(TAG, "onCancelled: " + e.toString());
                }
            }
        }

        /**
         * Escapes the ampersand first so the one inside "&lt;" is not escaped again: "a<b&c"
         * becomes "a&lt;b&amp;c".
         */
        private String escapeXml(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;");
        }

        private String translate(String value, String to) {
            String salt = String.valueOf(System.currentTimeMillis());
            String ret = null;
            try {
                String result = OkHttpUtils.get().url(API)
                                .addParams("q", value)
                                .addParams("from", "zh")
                                .addParams("to", to)
                                .addParams("appid", ID)
                                .addParams("salt", "" + salt)
                                .addParams("sign", MD5.md5(ID + value + salt + SECRET)).build()
                                .execute().body().string();
                ret = new JSONObject(result).optJSONArray("trans_result")
                        .optJSONObject(0).getString("dst");
            } catch (Exception e) {
                Log.e(TAG, "translate: " + e.toString());
            }
            return ret;
        }

        /**
         * Scans the rows in order, matching column 0 against the value after one trailing mark
         * from hasSpecialChars is stripped from both. For "jp" it takes column 3, else column 2;
         * for "en" column 4, else column 1, with empty cells falling through. The first row that
         * yields text wins, and the value's stripped mark is appended again: "Save:" matches a row
         * keyed "Save" or "Save!" and returns its text plus ":". An empty value or a null sheet
         * returns null.
         */
        public String translateFromExcel(String value, String to) {
            String ret = null;
            if (value.length() >= 1) {
                boolean appendSpecail = false;
                char last = value.charAt(value.length() - 1);
                if (hasSpecialChars(last)) {
                    value = value.substring(0, value.length() - 1);
                    appendSpecail = true;
                }
                try {
                    if (sheet != null) {
                        for (int j = 0; j < sheet.getRows(); j++) {
                            Cell[] cells = sheet.getRow(j);
                            // Only "jp" and "en" are handled; for any other code every row is
                            // skipped and the result stays null.
                            if (to.equals("jp")) {
                                if (cells.length >= 1) {
                                    String s0 = cells[0].getContents().trim();
                                    if (s0.length() >= 1) {
                                        String s2 = null;
                                        String s3 = null;
                                        char l = s0.charAt(s0.length() - 1);
                                        if (hasSpecialChars(l)) {
                                            s0 = s0.substring(0, s0.length() - 1);
                                        }
                                        if (s0.equals(value)) {
                                            if (cells.length > 3) {
                                                s3 = cells[3].getContents();
                                            }
                                            if (cells.length > 2) {
                                                s2 = cells[2].getContents();
                                            }
                                            if (s3 != null && !s3.isEmpty()) {
                                                ret = s3;
                                            } else if (s2 != null && !s2.isEmpty()) {
                                                ret = s2;
                                            }
                                            if (ret != null && appendSpecail) {
                                                ret += last;
                                            }
                                            // A matched row whose translation columns are both
                                            // empty does not stop the scan, so a later row with
                                            // the same key can still supply text.
                                            if (ret != null) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (to.equals("en")) {
                                if (cells.length >= 1) {
                                    String s0 = cells[0].getContents().trim();
                                    if (s0.length() >= 1) {
                                        String s1 = null;
                                        String s4 = null;
                                        char l = s0.charAt(s0.length() - 1);
                                        if (hasSpecialChars(l)) {
                                            s0 = s0.substring(0, s0.length() - 1);
                                        }
                                        if (s0.equals(value)) {
                                            if (cells.length > 4) {
                                                s4 = cells[4].getContents();
                                            }
                                            if (cells.length > 1) {
                                                s1 = cells[1].getContents();
                                            }
                                            if (s4 != null && !s4.isEmpty()) {
                                                ret = s4;
                                            } else if (s1 != null && !s1.isEmpty()) {
                                                ret = s1;
                                            }
                                            if (ret != null && appendSpecail) {
                                                ret += last;
                                            }
                                            if (ret != null) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A match breaks out of the loop at once, so an exception here leaves ret null
                    // and the string counts as a miss.
                    log(e);
                    Log.e("Localization", e.getMessage());
                }
            }
            return ret;
        }

        /**
         * Trailing marks ignored when matching: full-width and ASCII exclamation marks and colons,
         * and the asterisk.
         */
        private boolean hasSpecialChars(char l) {
            return l == '！' || l == '!' || l == '*' || l == ':' || l == '：';
        }

        /**
         * Posts to the UI thread because doInBackground cannot touch views directly.
         */
        private void log(final String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log.setText(s);
                }
            });
        }

        /**
         * Replaces the exception view's text with the latest exception.
         */
        private void log(final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exception.setText(e.toString());
                }
            });
        }
    }
}
