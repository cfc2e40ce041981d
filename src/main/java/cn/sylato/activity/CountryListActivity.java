/*
 * Shows a searchable country list and returns the picked country to the caller as JSON in the
 * result intent. The list loads once from Country.getAll into countryList. Typing refills the
 * shared mSearchList with prefix matches and swaps the adapter data. The click handler then uses
 * whether mSearchList is empty to tell which list is on screen.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.sylato.country.Country;
import com.sylato.country.CountryListAdapter;
import com.sylato.country.ExceptionCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//选择国家 页面
public class CountryListActivity extends BaseActivity {

    @BindView(R.id.country_lv)
    public ListView countryLv;     //国家列表
    @BindView(R.id.et_search)
    public EditText searchEt;     // 国家搜索框

    private CountryListAdapter adapter;
    private List<Country> countryList;
    /**
     * Holds the current matches. searchItem returns this same instance and the adapter shows it,
     * so it has to be cleared before each search.
     */
    private ArrayList<Country> mSearchList = new ArrayList<Country>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.dialog_country_picker);
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strKey = s.toString().trim();
                // Clearing first matters because searchItem appends. With an empty or blank key
                // the list stays empty, which the click handler reads as showing all countries.
                mSearchList.clear();
                if (StringUtils.isEmpty(strKey)) {
                    adapter.setData(countryList);
                } else {
                    ArrayList<Country> mList = searchItem(strKey);
                    adapter.setData(mList);
                }
            }
        });

        adapter = new CountryListAdapter(this, loadCountryList());
        countryLv.setAdapter(adapter);
        countryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent intent = new Intent();
                // Example: after typing ch the adapter shows only matches, so pos indexes
                // mSearchList; with the box empty, pos indexes countryList.
                Country country = mSearchList.size() == 0 ? countryList.get(pos) : mSearchList.get(pos);
                intent.putExtra("country", country.toJson());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private List<Country> loadCountryList() {
        // Both load errors are swallowed by the empty callback methods.
        countryList =  Country.getAll(this, new ExceptionCallback() {
            @Override
            public void onIOException(IOException e) {

            }

            @Override
            public void onJSONException(JSONException e) {

            }
        });
        return countryList;
    }

    /**
     * Case-insensitive prefix match on each name, kept in list order, so CH and ch both match a
     * name starting with Ch. Results are appended to mSearchList and that list is returned, so
     * callers must clear it first.
     */
    public ArrayList<Country> searchItem(String keyword) {
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).name.toLowerCase().startsWith(keyword.toLowerCase())) {
                mSearchList.add(countryList.get(i));
            }
        }
        return mSearchList;
    }
}
