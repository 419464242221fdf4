/*
 * Lists the classes returned by the section endpoint and opens the student details screen for the
 * one tapped, passing its name and classesID. onCreate picks the endpoint, using the admin path
 * when the saved user type is "Admin". It then sets up the toolbar, swipe refresh and scroll
 * listener and runs the first getd task; each swipe runs another. A getd task posts the saved user
 * id off the main thread and returns the body or a sentinel string, then rebuilds ph_cat_list, the
 * adapter and the click listener from the JSON array. The list stays disabled after an empty or
 * unreadable result until a later load succeeds.
 */
package hari.app.vvitarts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class group_sms extends AppCompatActivity {

    ProgressDialog progress;
    LinearLayout hlist, advance_search;

    String district;
    View view, temp_v;
    String district_str = "";

    List ph_cat_list = new ArrayList();
    ListView ph_listview;
    Context context;
    SwipeRefreshLayout swipeLayout;
    LayoutInflater infalInflater;
    List<String> hid;
    int stype;
    SearchView search, suggest_search;
    String search_query;
    /**
     * Relative path added to path.url. onCreate swaps it for the admin path before any task reads
     * it.
     */
    String url = "prisma/index.php/data/get_section";
    String posturl = "";
    private ProgressDialog pdLoading;
    int type;
    PopupWindow pw;
    AutoCompleteTextView autoCompleteTextView;
    private String TAG = this.getClass().getSimpleName();
    phppath path = new phppath();
    SearchView search_a;
    String[] suggession;

    /**
     * Milliseconds: a connect taking over 10 s, or a gap between reads over 15 s, throws an
     * IOException that the task reports as "exception".
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_sms);

        // The saved user type defaults to the empty string, so only an exact "Admin" selects the
        // admin endpoint. This has to happen before the first task starts further down.
        if (getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE).getString("u_type", "").equals("Admin")) {
            url = "prisma/index.php/admin/get_section";
        }
        context = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // The navigation and status bar colour setters need Lollipop or later; older devices keep
        // their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);

        getSupportActionBar().setTitle("Group SMS");

        ph_listview = findViewById(R.id.hlist);
        swipeLayout = findViewById(R.id.sc);
        // Each refresh needs a fresh task object, because an AsyncTask instance can execute only
        // once. The new instance also starts with an empty Rowviews.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stype = 0;
                new getd(getApplicationContext()).execute("");
            }
        });
        hid = new ArrayList<String>();
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setIndeterminate(false);
        progress.setCancelable(true);
        ph_listview.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScroll(AbsListView absListView, int firstvisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // pull-to-refresh only when the list is scrolled to the top
                if (firstvisibleItem == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }

            }


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }


        });
        infalInflater = LayoutInflater.from(this);
        // The spinner is started by hand because this first load is not triggered by a swipe.
        // onPostExecute always stops it.
        try {
            swipeLayout.setRefreshing(true);
            stype = 0;
            new getd(getApplicationContext()).execute("");
        } catch (Exception ex) {

        }
    }

    /**
     * The up arrow in the toolbar returns like Back and consumes the event; other items fall
     * through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loader task: the background step yields the response text, "unsuccessful" or "exception",
     * and the main-thread step builds the rows. Rowviews lives in the instance, so each load
     * starts it empty.
     */
    class getd extends AsyncTask<String, String, String> {
        Context context;
        String g;
        ArrayList<ArrayList<View>> Rowviews = new ArrayList<ArrayList<View>>();
        ArrayList<String> img = new ArrayList<String>();
        ImageView image;
        TextView heading, content;

        getd(Context c) {
            this.context = c;
        }

        @Override
        protected String doInBackground(String... args) {

            HttpURLConnection conn = null;
            URL url = null;
            try {
                // The outer activity's url, not the local URL variable, so the path chosen in
                // onCreate is the one requested.
                posturl = group_sms.this.url;

                // Enter URL address where your php file resides
                url = new URL(path.url + posturl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }
            try {

                // Setup HttpURLConnection class to send and receive data
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // The POST body is the single field t_id with the saved user id, or empty when
                // none is saved. getEncodedQuery percent-encodes it, so "a b" goes out as
                // t_id=a%20b.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);

                Uri.Builder builder = new Uri.Builder().appendQueryParameter("t_id", "" + pref.getString("u_id", ""));
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                Log.e(TAG, "++++++++++++++++++ ");
                Log.e(TAG, "url " + url);
                Log.e(TAG, "paraa " + query);
                Log.e(TAG, "++++++++++++++++++ ");
                // The body is complete once the writer and stream are closed. The connection is
                // already open from getOutputStream, so connect() below has no further effect.
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                if (conn != null) conn.disconnect();
                return "exception";
            }

            try {
                // Any status other than exactly 200, including 201 or 204, returns "unsuccessful".
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP OKKKKKKK--" + response_code);
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    // ISO-8859-1 turns each byte into one character. Lines are joined without
                    // their breaks, which JSON parsing does not rely on.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "iso-8859-1"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    reader.close();
                    input.close();

                    conn.disconnect();
                    return (result.toString());

                } else {
                    Log.e(TAG, "HTTP NOT OKKKKKKK--" + response_code);
                    conn.disconnect();
                    return ("unsuccessful");
                }
            } catch (IOException e) {
                // Read errors after the connection opened, such as a read timeout, also give
                // "exception".
                e.printStackTrace();
                conn.disconnect();
                return "exception";
            }

        }


        @Override
        protected void onPostExecute(String result) {
            // Main-thread step: the spinner stops for every result, including the sentinels.
            swipeLayout.setRefreshing(false);
            // A fresh list: the adapter shown until a new one is set keeps the old one.
            ph_cat_list = new ArrayList();
            // Enabled first so every outcome starts from an enabled list; the empty and error
            // branches below switch it off again.
            ph_listview.setEnabled(true);
            try {
                // "unsuccessful", "exception" or any body that is not a JSON array throws here and
                // lands in the catch below.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);


                    view = infalInflater.inflate(R.layout.group_sms_inflate, null);
                    heading = view.findViewById(R.id.news_heading);
                    // The row heading shows the "classes" value, which the click later passes on
                    // as the class name.
                    heading.setText(jsonobject.getString("classes"));
                    // A missing key, or a classesID or sectionID that is neither a number nor a
                    // numeric string, throws part way. The rows added so far are then never given
                    // an adapter, and the catch disables the list.
                    ph_cat_list.add(new class_list(jsonobject.getString("classes"), jsonobject.getString("section"), jsonobject.getInt("classesID"), jsonobject.getInt("sectionID")));
                    ArrayList<View> views = new ArrayList<View>();
                    views.add(0, heading);

                    // Stored at index i so that Rowviews and ph_cat_list share positions, and a
                    // tapped position finds the heading of its own entry.
                    Rowviews.add(i, views);
                    view.setId(i);

                }

                ph_listview.setAdapter(new class_list_array_adapter(getApplicationContext(), R.layout.group_sms_inflate, ph_cat_list));
                ph_listview.setEnabled(true);
                ph_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                        // After an empty result the list holds a plain ArrayAdapter but is
                        // disabled, so taps do not reach this cast.
                        class_list_array_adapter dataAdapter = (class_list_array_adapter) parent.getAdapter();

                        // startActivity here is the activity's own, so the application context
                        // only names the package for the target class.
                        Intent intent = new Intent(getApplicationContext(), student_det.class);

                        // The class name is read back from the stored heading, that is, the
                        // entry's "classes" value.
                        intent.putExtra("classes", ((TextView) Rowviews.get(position).get(0)).getText().toString());
                        // Passed as a String built from the tapped row's classesID.
                        intent.putExtra("classesID", "" + dataAdapter.getItem(position).getClassesID());

                        startActivity(intent);


                    }
                });

                // No entries: one "Result not found" row replaces the list, and disabling it stops
                // taps on that row.
                if (jsonArray.length() <= 0) {
                    ArrayAdapter<String> adapter;
                    String value[] = {"Result not found"};
                    adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.no_result_found, value);
                    ph_listview.setAdapter(adapter);
                    ph_listview.setEnabled(false);
                }
            } catch (JSONException e) {
                // The previous adapter stays but is disabled, so old rows remain visible without
                // accepting taps.
                Toast.makeText(group_sms.this.context, e.toString(), Toast.LENGTH_SHORT).show();
                ph_listview.setEnabled(false);
            }
            if (result.equals("[]")) {
                view = infalInflater.inflate(R.layout.no_result_found_inflate, null);
                ph_listview.setEnabled(false);
            }
            progress.dismiss();

        }
    }
}
