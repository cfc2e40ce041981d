/*
 * Fills CountryListActivity's list and search box fields from the layout on construction and nulls
 * them on unbind, which throws if called a second time.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

//选择国家 页面
public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not a ListView or an
   * EditText respectively.
   */
  public CountryListActivity_ViewBinding(CountryListActivity target, View source) {
    this.target = target;

    target.countryLv = Utils.findRequiredViewAsType(source, R.id.country_lv, "field 'countryLv'", ListView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    CountryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLv = null;
    target.searchEt = null;
  }
}
