/*
 * Lets the user pick a country from a searchable list, then either stores the choice or hands it
 * back to the caller. Country data is read once from a raw JSON resource into three parallel
 * arrays (name, code, dial code), where index i in each array is the same country. The inner
 * adapter draws rows from filteredNames, and the search watcher clears and refills that list on
 * every keystroke. A row tap finds the country by its displayed name. It then saves the country
 * through LogoutHelper, or returns a PhoneInfoModel as the activity result, and closes. At start
 * the list scrolls to the country already stored in LogoutHelper, and the keyboard is kept hidden
 * when one is found.
 */
package am.quanoza.main.app.activities;

import am.quanoza.main.app.models.PhoneInfoModel;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import res.LayoutIds;
import res.RawIds;
import res.ViewIds;

import helpers.LogoutHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GGCountriesListActivity extends ListActivity {
    // Data
    String[] countryNames;
    /**
     * Kept in the same length and order as countryNames, so one index reads all three values of a
     * country.
     */
    String[] countryCodes;
    String[] dialCodes;

    String selectedName;
    public int selectedIndex = 0;
    /**
     * Position of the stored country within filteredNames, written in onCreate and read later by
     * the delayed scroll runnable.
     */
    public int scrollIndex = 0;
    int queryLength = 0;
    /**
     * Once lockSoftInput sets this, unlockSoftInput does nothing; nothing in this class sets it
     * back to false.
     */
    boolean softInputLocked = false;

    // Search EditText
    private EditText searchField;
    private ListView countryListView;
    /**
     * Names currently shown. The adapter reads count, items and row text straight from this list,
     * so changing it and rebuilding the adapter is how the visible list changes.
     */
    private ArrayList filteredNames;
    ImageView closeButton;

    /**
     * Chooses what a row tap does: true (also the default when the extra is absent) saves through
     * LogoutHelper, false returns the country as an activity result.
     */
    private boolean fromAuth = true;

    /**
     * The new adapter reads the outer filteredNames field, so the list shows whatever that field
     * holds at the time of the call.
     */
    public void refreshList(ArrayList arr) {
        setListAdapter(new CountryAdapter(GGCountriesListActivity.this));
    }

    /**
     * A null activity is ignored; otherwise the keyboard is forced hidden and later unlock calls
     * are blocked.
     */
    public void lockSoftInput(Activity activity){
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            softInputLocked = true;
        }
    }
    public void unlockSoftInput(Activity activity){
        if (activity != null && !softInputLocked) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.LayoutIds.countriesActivity);

        // Hide keyboard on start
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Where the activity was opened from
        fromAuth = getIntent().getBooleanExtra("from_auth", true);

        // Initialize UI elements
        searchField = (EditText) findViewById(res.ViewIds.searchField);
        countryListView = (ListView) findViewById(android.R.id.list);
        closeButton = findViewById(res.ViewIds.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Load country data from JSON
        InputStream raw_countries = getResources().openRawResource(res.RawIds.countries);
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // resource as one token; an empty resource makes next() throw NoSuchElementException.
        Scanner st = new Scanner(raw_countries).useDelimiter("\\A");
        String json = st.next();
        st.close();

        try {
            // Each array element must be an object with "name", "code" and "dial_code" string
            // values; a missing key throws JSONException, which is printed and onCreate carries
            // on.
            JSONArray countries = new JSONArray(json);
            countryNames = new String[countries.length()];
            countryCodes = new String[countries.length()];
            dialCodes = new String[countries.length()];

            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                countryNames[i] = country.getString("name");
                countryCodes[i] = country.getString("code");
                dialCodes[i] = country.getString("dial_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Copied into an ArrayList because the watcher calls clear() and add(), which the
        // fixed-size list from Arrays.asList would reject with UnsupportedOperationException.
        filteredNames = new ArrayList(Arrays.asList(countryNames));
        setListAdapter(new CountryAdapter(this));

        // Filter text change listener
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // This length is taken after trim(), like the match below.
                queryLength = searchField.getText().toString().trim().length();
                filteredNames.clear();

                String c;
                for (int i4 = 0; i4 < countryNames.length; i4++) {
                    // Entries whose name and dial code together are shorter than the query are
                    // skipped.
                    if (queryLength <= countryNames[i4].length() + dialCodes[i4].length()) {
                        // Check the country name & dial code
                        c = countryNames[i4] + dialCodes[i4];
                        // Name and dial code are joined and lowercased, then tested against the
                        // trimmed, lowercased query. For example, "Armenia" with "+374" gives
                        // "armenia+374", so both "arm" and " +37 " match. An empty query is
                        // contained in every string, so it restores the full list.
                        if (c.toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())) {
                            filteredNames.add(countryNames[i4]);
                        }
                    }
                }
                refreshList(filteredNames);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // List item click listener
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The name is read from the tapped row's text instead of from the position, so the
                // lookup below works whether or not the list is filtered.
                String selected = ((TextView) view.findViewById(res.ViewIds.countryName)).getText().toString();

                ImageView v;
                // Only rows currently laid out are children of the list view, so only their check
                // marks are cleared here.
                for (int a = 0; a < adapterView.getChildCount(); a++) {
                    v = adapterView.getChildAt(a).findViewById(res.ViewIds.checkMark);
                    if (v != null && v.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.GONE);
                    }
                }

                v = view.findViewById(ViewIds.checkMark);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
                // Select country name
                for (int a = 0; a < countryNames.length; a++) {
                    if (countryNames[a].equals(selected)) {
                        if (fromAuth) {
                            LogoutHelper.getInstance().saveCountry(countryNames[a], countryCodes[a], dialCodes[a]);
                        } else {
                            // Return the selected country to the caller
                            Intent intent =  new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("country_data", new PhoneInfoModel(dialCodes[a], countryCodes[a], countryNames[a]));
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                        break;
                    }
                }
            }
        });


        // Find index of selected item
        for (int i = 0; i < filteredNames.size(); i++) {
            // Selected item
            if (LogoutHelper.getInstance().getCountryName() != null && LogoutHelper.getInstance().getCountryName().equals(filteredNames.get(i))) {
                // No filter has run yet, so here filteredNames still holds every name and i is
                // also the index in the full list.
                this.scrollIndex = i;
                lockSoftInput(GGCountriesListActivity.this);

                // Scroll to selected value in list
                getListView().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Runs after the 100 ms delay, once onCreate has returned, and
                                // locks the keyboard again in case the window state changed
                                // meanwhile.
                                countryListView.setSelection(scrollIndex);
                                lockSoftInput(GGCountriesListActivity.this);
                            }
                        }, 100L);
            } else {
                // Called for every non-matching entry; after a match has locked the keyboard,
                // these calls and their delayed repeats have no effect.
                unlockSoftInput(GGCountriesListActivity.this);
                getListView().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                unlockSoftInput(GGCountriesListActivity.this);
                            }
                        }, 100L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, auto-repeats are ignored. No result is set here,
        // so a caller waiting for a result receives RESULT_CANCELED.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adapter over the outer filteredNames list; it reads the outer arrays and LogoutHelper while
     * building each row.
     */
    public class CountryAdapter extends BaseAdapter {
        Activity activity;

        public CountryAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return filteredNames.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredNames.get(i);
        }

        @Override
        public long getItemId(int i) {
            return filteredNames.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so no state carries over between rows.
            View vi = activity.getLayoutInflater().inflate(res.LayoutIds.countryItem, null);
            TextView countryName = vi.findViewById(res.ViewIds.countryName);
            TextView countryDialCode = vi.findViewById(ViewIds.dialCode);
            countryName.setText((CharSequence) filteredNames.get(i));

            // Set dial codes
            for (int a = 0; a < dialCodes.length; a++) {
                // The dial code is found by scanning all names. If a name appears twice, the last
                // matching entry's code stays on the row.
                if(countryNames[a].equals(filteredNames.get(i))) {
                    countryDialCode.setText(dialCodes[a]);
                }
            }

            countryName.setText((CharSequence) filteredNames.get(i));

//          selected check mark
            final ImageView imageCheck = vi.findViewById(ViewIds.checkMark);
            if (imageCheck != null)
                imageCheck.setVisibility(View.GONE);
            // Rows for selectedName show the check mark and record their position in
            // selectedIndex.
            if (((String) filteredNames.get(i)).equals(selectedName)) {
                imageCheck.setVisibility(View.VISIBLE);
                selectedIndex = i;
            }

            // check the name with data source
            if (LogoutHelper.getInstance().getCountryName() != null && LogoutHelper.getInstance().getCountryName().equals(filteredNames.get(i))) {
                // The country stored in LogoutHelper also gets a visible check mark, so the saved
                // choice is marked when the screen opens.
                imageCheck.setVisibility(View.VISIBLE);
            }
            return vi;
        }
    }
}
