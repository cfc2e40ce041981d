/*
 * Binds the three password fields of AccountPasswordActivity and turns clicks on the modify button
 * into calls to modifyPassword. unbind reverses both and may run only once.
 */
package cn.sylato.activity.my.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountPasswordActivity_ViewBinding implements Unbinder
{
     private AccountPasswordActivity target;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View modifyBtnView;

     public AccountPasswordActivity_ViewBinding(AccountPasswordActivity target)
    {
        // Searches the whole window, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

     public AccountPasswordActivity_ViewBinding(final AccountPasswordActivity target , View source)
    {
        this.target = target;
        target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
        target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
            target.confirmEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmEt'", EditText.class);
        View view;
        // The description string only labels the error findRequiredView throws when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.modify_btn, "method 'modifyPassword'");
        modifyBtnView = view;
        // Clicks pass through DebouncingOnClickListener before they reach modifyPassword.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
             @Override
            public void doClick(View v)
            {
                target.modifyPassword();
            }
        });
    }

     @Override
    public void unbind()
    {
        // Throws if called twice. Otherwise it clears the fields and detaches the listener, so the
        // button no longer calls into the activity.
        AccountPasswordActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.oldPwdEt = null;
            target.newPwdEt = null;
            target.confirmEt = null;
            modifyBtnView.setOnClickListener(null);
            modifyBtnView = null;

     }
}
