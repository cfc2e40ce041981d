package cn.sylato.mvvm.binding.viewadapter.listview;

import android.view.View;
import android.widget.AdapterView;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapters for list and grid views.
 */
public class ViewAdapter {

    /**
     * Runs onItemClickCommand with the position of the clicked item.
     */
    public static void onItemClickCommand(AdapterView<?> listView, final BindingCommand<Integer> onItemClickCommand) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickCommand != null) {
                    onItemClickCommand.execute(position);
                }
            }
        });
    }
}
