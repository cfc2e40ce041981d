/*
 * Lists the light states in data and marks the selected position; select moves the mark and
 * redraws the list. When the server's list exists it sets the row count. Otherwise the gif array
 * alone sets it.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemLedStautsListBinding;
import cn.sylato.bean.result.ResultTypeAndDevLightState;

/**
 * The indicator-light states a ticket can report: the server's text with the gif attached by
 * setLed_state at the same position, or, without the server's states, the gifs alone. The selected
 * state is checked; without data the list is empty.
 */
public class LedStatusAdapter extends BaseAdapter {
    private Context mContext;
    private ResultTypeAndDevLightState data;
    /**
     * Only a row whose position equals this value is checked, so a value that matches no position
     * checks nothing.
     */
    private int selected;

    public LedStatusAdapter(Context context, ResultTypeAndDevLightState data, int selected) {
        this.mContext = context;
        this.data = data;
        this.selected = selected;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.getDev_light_states() != null) {
            return data.getDev_light_states().size();
        }
        // Used only when the server's list is missing: five gifs without server states give five
        // rows with empty text.
        return data != null && data.getLed_state() != null ? data.getLed_state().length : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is a server state or, without server states, a boxed gif resource id, so
        // callers must handle both types.
        return data.getDev_light_states() != null ? data.getDev_light_states().get(position) : data.getLed_state()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLedStautsListBinding binding;
        if (convertView == null) {
            binding = ItemLedStautsListBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemLedStautsListBinding) convertView.getTag();
        }
        // Without server states the text is empty and only the gif shows.
        binding.itemText.setText(data.getDev_light_states() != null ? data.getDev_light_states().get(position).getText_content() : "");
        int[] gifs = data.getLed_state();
        // The gif is matched by position. With three server states and two gifs, the third row has
        // no gif.
        if (gifs != null && position < gifs.length) {
            binding.itemGif.setVisibility(View.VISIBLE);
            binding.itemGif.setGifResource(gifs[position]);
        } else {
            binding.itemGif.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the check's space, so the rows stay aligned whether they are checked or
        // not.
        binding.itemCheck.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return binding.getRoot();
    }
}
