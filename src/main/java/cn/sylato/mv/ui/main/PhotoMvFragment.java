/*
 * Hosts the photo grid page and drives the view model's selection and album state from its title
 * bar and bottom bar. initData wires the buttons. The left label toggles edit mode, which shows
 * the bottom bar and hides the activity's tab bar; select-all fills or clears the selected
 * positions; and delete asks for confirmation before calling viewModel.deleteFile. Switching
 * albums leaves edit mode, flips showSystemAlbum and reloads. When the view model reports that a
 * load has ended, a fresh ImageAdapter is built over the same view model, and later change events
 * only refresh it.
 */
package cn.sylato.mv.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ClickUtils;

import app.dialog.DialogHelper;
import cn.sylato.activity.MainActivity;
import cn.sylato.mvvm.base.BaseFragment;
import cn.sylato.ubox.databinding.PhotoMvBinding;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import easily.tech.guideview.lib.GuideViewFragment;
import easily.tech.guideview.lib.Guide;

public class PhotoMvFragment extends BaseFragment<PhotoMvBinding, PhotoViewModel> {

    private DialogHelper dialogUtil;
    private Dialog deleteDialog;

    /**
     * Created only when taskEndEvent fires, so the grid has no adapter until the first load ends.
     * Each load replaces the adapter along with its per-position view cache.
     */
    private ImageAdapter mAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.photo_grid_mv;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
        dialogUtil = new DialogHelper();
        // The page starts outside edit mode, with the bottom bar and back button hidden. Listeners
        // on the shared title views are cleared before new ones are set.
        binding.bottomRl.setVisibility(View.GONE);
        binding.deTi.back.setVisibility(View.GONE);
        binding.deTi.back.setOnClickListener(null);
        binding.deTi.leftLl.setOnClickListener(null);
        binding.deTi.rightLl.setOnClickListener(null);
        binding.deTi.leftTv.setText(R.string.select);
        binding.deTi.leftTv.setVisibility(View.VISIBLE);
        binding.deTi.leftTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Leaving edit mode undoes what entering it set, and also clears the selection and
                // resets both labels, so the next entry starts with nothing checked.
                if (viewModel.isEditing) {
                    viewModel.isEditing = false;
                    viewModel.deletemImageInfos.clear();
                    mAdapter.notifyDataSetChanged();
                    binding.deTi.right2Tv.setText(R.string.photo_local_switch);
                    binding.bottomRl.setVisibility(View.GONE);
                    binding.deTi.leftTv.setText(R.string.select);
                    binding.selectAllTv.setText(R.string.select_all);
                    mainActivity.mTabBar.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomRl.setVisibility(View.VISIBLE);
                    viewModel.isEditing = true;
                    binding.deTi.leftTv.setText(R.string.cancel);
                    mainActivity.mTabBar.setVisibility(View.GONE);
                }
            }
        });
        binding.deleteTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                showDeleteDialog();
            }
        });
        binding.selectAllTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The label itself records which action comes next. While it reads select_all, a
                // tap selects every position (0, 1 and 2 for three items) and switches the label
                // to select_inverse; otherwise the selection is cleared.
                if (binding.selectAllTv.getText().toString().equals(getString(R.string.select_all))) {
                    binding.selectAllTv.setText(R.string.select_inverse);
                    viewModel.deletemImageInfos.clear();
                    for (int i = 0; i < viewModel.mImageInfos.size(); i++) {
                        viewModel.deletemImageInfos.add(i);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    binding.selectAllTv.setText(R.string.select_all);
                    viewModel.deletemImageInfos.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Without a valid SD card the method returns here. The album-switch listeners on right2Tv
        // and rightLl are then never attached, and rightLl keeps the null listener set above.
        if (!viewModel.getHelper().isSDCardValid()) {
            showToast(R.string.photo_sdcard_not_mounted);
            return;
        }
        binding.deTi.right2Tv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                switchPhoto();
            }
        });
        binding.deTi.rightLl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                switchPhoto();
            }
        });
    }

    private void showDeleteDialog() {
        // The dialog is kept in a field so the confirm listener can dismiss it. The field is
        // assigned when showConfirmDialog returns, before any click on the dialog can run.
        deleteDialog = dialogUtil.showConfirmDialog(getActivity(), getString(R.string.delete_file_tip),
                getString(R.string.delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteFile();
                        deleteDialog.dismiss();
                    }
                });
    }

    private void switchPhoto() {
        // Edit mode is left first so a selection of positions made in one album never carries into
        // the other.
        if (viewModel.isEditing) {
            viewModel.isEditing = false;
            viewModel.deletemImageInfos.clear();
            mAdapter.notifyDataSetChanged();
            binding.deTi.right2Tv.setText(R.string.photo_local_switch);
            binding.bottomRl.setVisibility(View.GONE);
            binding.deTi.leftTv.setText(R.string.select);
            binding.selectAllTv.setText(R.string.select_all);
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.mTabBar.setVisibility(View.VISIBLE);
        }
        // The select label is hidden when this switch turns showSystemAlbum on and shown again
        // when it turns it off, so selection is offered only while the flag is off.
        if (viewModel.showSystemAlbum) {
            binding.deTi.leftTv.setVisibility(View.VISIBLE);
            viewModel.showSystemAlbum = false;
        } else {
            binding.deTi.leftTv.setVisibility(View.GONE);
            viewModel.showSystemAlbum = true;
        }
        // The reload completes through taskEndEvent, which rebuilds the adapter and sets the title
        // for the new album.
        viewModel.loadPhoto();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Only redraws existing rows from view model state; the adapter itself is created by the
        // taskEndEvent observer below.
        viewModel.uc.notifyDataSetChangedEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                mAdapter.notifyDataSetChanged();
            }
        });

        viewModel.uc.taskEndEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                mAdapter = new ImageAdapter(PhotoMvFragment.this, viewModel);
                binding.grid.setAdapter(mAdapter);
                // The load cleared the selection, so the select-all label starts over too.
                binding.selectAllTv.setText(R.string.select_all);
                // The title follows the flag that switchPhoto set before the load: local album
                // when the flag is off, system album when it is on.
                if (!viewModel.showSystemAlbum) {
                    binding.deTi.title.setText(R.string.photo_local_local);
                } else {
                    binding.deTi.title.setText(R.string.photo_local_system);
                }
            }
        });
    }


    /**
     * Public entry point for a load; the result arrives through the same taskEndEvent path as an
     * album switch.
     */
    public void loadPhoto() {
        viewModel.loadPhoto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's mDataLoaded flag is cleared when this fragment is destroyed, so it does
        // not report a load after the fragment is gone.
        viewModel.mDataLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterForContextMenu(binding.grid);
    }

    /**
     * Shows the guide for this page the first time only.
     */
    public void showGuide() {
        // GUIDE_PHOTO is marked as guided before the guide views are built, so the flag is already
        // set when the guide is displayed.
        if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_PHOTO")) {
            SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_PHOTO");
            View viewLeft = View.inflate(getActivity(), R.layout.guideview_left, null);
            View viewRight = View.inflate(getActivity(), R.layout.guideview_right, null);

            // padding is 10 dp converted to pixels, while height converts the x148 dimension from
            // pixels to dp, so the two values are in different units when combined below.
            int padding = DialogUtil.dip2px(getActivity(), 10);
            int height = DialogUtil.px2dip(getResources().getDimension(R.dimen.x148));

            MainActivity mainActivity = (MainActivity) getActivity();
            // Two guides are added in order: the select label, then the switch label. The second
            // tip's top margin is twice the padding plus height, and its right margin is minus
            // twice height. For example, padding 30 and height 50 give a top margin of 110 and a
            // right margin of -100.
            new GuideViewFragment.FragmentBuilder()
                    .addGuide(new Guide.GuideBuilder()
                            .setTargetView(binding.deTi.leftTv)
                            .setShape(1)
                            .setTipText(viewLeft, viewLeft.findViewById(R.id.textView), getString(R.string.guild_main_photo_choose_tips))
                            .setTargetClickable(true)
                            .setMargins(0, padding, 0, 0)
                            .setHighlightPadding(padding, padding, padding, padding)
                            .setPosition(4)
                            .build())
                    .addGuide(new Guide.GuideBuilder()
                            .setShape(1)
                            .setTargetView(binding.deTi.right2Tv)
                            .setTipText(viewRight, viewRight.findViewById(R.id.textView), getString(R.string.guild_main_photo_switch_tips))
                            .setTargetClickable(true)
                            .setMargins(0, padding*2 + height, -height*2, 0)
                            .setHighlightPadding(padding, padding, padding, padding)
                            .setPosition(1)
                            .build())
                    .setCancelable(false)
                    .build()
                    .show(mainActivity.getSupportFragmentManager(), "hit");
        }
    }
}
