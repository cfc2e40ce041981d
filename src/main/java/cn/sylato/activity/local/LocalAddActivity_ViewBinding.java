/*
 * Assigns twelve views, found by resource id, to the public fields of LocalAddActivity, and nulls
 * those fields again in unbind. When given only the activity, it searches from the window's decor
 * view, so the content view must already be set. Each lookup goes through Butter Knife's Utils,
 * which throws with the quoted field description if a required view is absent. An instance
 * supports one unbind; the next one throws.
 */
package cn.sylato.activity.local;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class LocalAddActivity_ViewBinding implements Unbinder {
    private LocalAddActivity target;

    /**
     * Uses the window's decor view as the root so every view in the activity's layout can be
     * found.
     */
    public LocalAddActivity_ViewBinding(LocalAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalAddActivity_ViewBinding(LocalAddActivity target, View source) {
        this.target = target;

        target.nameRl = Utils.findRequiredViewAsType(source, R.id.add_name_rl, "field 'nameRl'", RelativeLayout.class);
        target.countryLL = Utils.findRequiredViewAsType(source, R.id.add_input_country_ll, "field 'countryLL'", LinearLayout.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.add_input_name_et, "field 'nameEt'", EditText.class);
        // Unlike the other input fields, countryEt is bound as a plain TextView.
        target.countryEt = Utils.findRequiredViewAsType(source, R.id.add_input_country_et, "field 'countryEt'", TextView.class);
        target.provinceEt = Utils.findRequiredViewAsType(source, R.id.add_input_province_et, "field 'provinceEt'", EditText.class);
        target.provinceLl = Utils.findRequiredViewAsType(source, R.id.add_input_province_ll, "field 'provinceLl'", LinearLayout.class);
        target.cityEt = Utils.findRequiredViewAsType(source, R.id.add_input_city_et, "field 'cityEt'", EditText.class);
        target.addr1Et = Utils.findRequiredViewAsType(source, R.id.add_input_addr1_et, "field 'addr1Et'", EditText.class);
        target.addr2Et = Utils.findRequiredViewAsType(source, R.id.add_input_addr2_et, "field 'addr2Et'", EditText.class);
        target.zipCodeEt = Utils.findRequiredViewAsType(source, R.id.add_input_zip_et, "field 'zipCodeEt'", EditText.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.add_next_btn, "field 'nextBtn'", Button.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the views makes a repeated unbind fail at the null
        // check.
        LocalAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameRl = null;
        target.countryLL = null;
        target.nameEt = null;
        target.countryEt = null;
        target.provinceEt = null;
        target.provinceLl = null;
        target.cityEt = null;
        target.addr1Et = null;
        target.addr2Et = null;
        target.zipCodeEt = null;
        target.nextBtn = null;
        target.addBtn = null;
    }
}
