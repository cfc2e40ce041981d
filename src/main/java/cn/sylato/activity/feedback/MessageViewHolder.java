/*
 * Builds and binds RecyclerView rows for a message list. createViewHolder picks a holder class
 * from a message's integer content type. Most holders extend MsgViewHolder, whose root layout
 * holds two ViewStubs that are inflated on demand: the right one for messages whose sender ID
 * equals Constant.userID, and the left one for all others. MsgViewHolder.bindData picks the side,
 * inflates that stub once, calls the subclass's bindLeft or bindRight, and then unite sets the
 * time label and the resend click. Click handlers call back into the adapter's feedbackActivity,
 * so setMessageAdapter must run before those clicks happen.
 */
package cn.sylato.activity.feedback;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.bean.result.ResultCustomize;
import cn.sylato.view.AvatarImage;
import cn.sylato.view.RoundImageView;
import cn.sylato.view.SendStateView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.openim.android.sdk.models.MergeElem;
import io.openim.android.sdk.models.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the row holders; the factory below is static, so callers need no instance of this class.
 */
public class MessageViewHolder {

    private PopupWindow popupWindow;

    /**
     * 创建ViewHolder
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int contentType) {

        // Each branch is an exact match on a value below 1200, so the order of these checks does
        // not change the result. A type not listed here and below 1200, for example 103, falls
        // through to the text holder at the end.
        if (contentType == 201)
            return new LoadingView(parent);

        if (contentType == 101)
            return new TXTView(parent);

        if (contentType == 102)
            return new IMGView(parent);
        if (contentType == 104)
            return new VideoView(parent);
        if (contentType == 111 || contentType == 118)
            return new NoticeView(parent);

        if (contentType == 107) {
            return new MergeView(parent);
        }

        if (contentType == 110) {
            return new CustomizeView(parent);
        }

        if (contentType == 105) {
            return new FileView(parent);
        }

        // Every type from 1200 upward, for example 1205, gets the placeholder layout, which has no
        // bind step.
        if (contentType >= 1200)
            return new PlaceholderView(parent);

        return new TXTView(parent);
    }

    public static class PlaceholderView extends RecyclerView.ViewHolder {

        public PlaceholderView(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches item views itself; the
            // parent is passed so the layout's root params are still applied.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_msg_placeholder, parent, false));
        }
    }

    public static class LoadingView extends RecyclerView.ViewHolder {

        public LoadingView(ViewGroup parent) {
            // Uses the same inflation pattern as the placeholder; this holder has no bind method
            // of its own.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_small, parent, false));
        }
    }

    public static class FileView extends MsgViewHolder {

        /**
         * Maps a lowercase extension to an icon resource; each holder builds its own copy in the
         * constructor through an anonymous HashMap subclass with an initializer block.
         */
        Map<String, Integer> fileiConMap;

        public FileView(ViewGroup parent) {
            super(parent);
            fileiConMap = new HashMap<String, Integer>() {{
                put("ai", R.mipmap.ic_file_ai);
                put("avi", R.mipmap.ic_file_avi);
                put("bmp", R.mipmap.ic_file_bmp);
                put("crd", R.mipmap.ic_file_crd);
                put("csv", R.mipmap.ic_file_csv);
                put("dll", R.mipmap.ic_file_dll);
                put("doc", R.mipmap.ic_file_doc);
                put("docx", R.mipmap.ic_file_docx);
                put("dwg", R.mipmap.ic_file_dwg);
                put("exe", R.mipmap.ic_file_exe);
                put("flv", R.mipmap.ic_file_flv);
                put("gif", R.mipmap.ic_file_gif);
                put("html", R.mipmap.ic_file_html);
                put("iso", R.mipmap.ic_file_iso);
                put("java", R.mipmap.ic_file_java);
                put("jpg", R.mipmap.ic_file_jpg);
                put("mdb", R.mipmap.ic_file_mdb);
                put("mid", R.mipmap.ic_file_mid);
                put("mov", R.mipmap.ic_file_mov);
                put("mp3", R.mipmap.ic_file_mp3);
                put("mp4", R.mipmap.ic_file_mp4);
                put("mpeg", R.mipmap.ic_file_mpeg);
                put("pdf", R.mipmap.ic_file_pdf);
                put("ppt", R.mipmap.ic_file_ppt);
                put("ps", R.mipmap.ic_file_ps);
                put("pub", R.mipmap.ic_file_pub);
                put("rar", R.mipmap.ic_file_rar);
                put("raw", R.mipmap.ic_file_raw);
                put("rss", R.mipmap.ic_file_rss);
                put("svg", R.mipmap.ic_file_svg);
                put("tiff", R.mipmap.ic_file_tiff);
                put("txt", R.mipmap.ic_file_txt);
                put("wav", R.mipmap.ic_file_wav);
                put("wma", R.mipmap.ic_file_wma);
                put("xls", R.mipmap.ic_file_xls);
                put("xlsx", R.mipmap.ic_file_xlsx);
                put("xml", R.mipmap.ic_file_xml);
                put("zip", R.mipmap.ic_file_zip);
            }};
        }

        /**
         * Returns the default icon for a null or empty name and for any extension that is not in
         * the map. Example: "Report.PDF" is lowercased to "report.pdf", which gives "pdf" and
         * ic_file_pdf; "backup.tar.gz" gives "gz", which has no entry, so the default is used.
         */
        private int getIcFile(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                return R.mipmap.ic_file_default;
            }
            // 取文件扩展名
            String suffix = FileUtils.getFileExtension(fileName.toLowerCase());
            Integer icon = fileiConMap.get(suffix);
            return icon != null ? icon : R.mipmap.ic_file_default;
        }

        @Override
        void bindLeft(View itemView, Message message) {
            TextView content = itemView.findViewById(R.id.title);
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar);
            ImageView fileIcon = itemView.findViewById(R.id.iv_file);
            LinearLayout llFile = itemView.findViewById(R.id.content);
            SendStateView sendState = itemView.findViewById(R.id.sendState);
            // The source URL is stored as the view's tag so the shared click listener can read it
            // at click time without holding the message.
            if (message.getFileElem() != null) {
                content.setText(message.getFileElem().getFileName());
                llFile.setTag(message.getFileElem().getSourceUrl());
                fileIcon.setImageResource(getIcFile(message.getFileElem().getFileName()));
            }
            ivAvatar.load(message.getSenderFaceUrl());
            llFile.setOnClickListener(clickJumpFile);
        }

        /**
         * Own file messages still get the right layout inflated by bindData, but nothing is
         * written into it here.
         */
        @Override
        void bindRight(View itemView, Message message) {

        }

        @Override
        int getRightInflatedId() {
            return R.layout.layout_msg_file_right;

        }

        @Override
        int getLeftInflatedId() {
            return R.layout.layout_msg_file_left;
        }

        /**
         * Reads messageAdapter when clicked, so setMessageAdapter must have been called by then;
         * it passes whatever URL was last set as the tag.
         */
        private View.OnClickListener clickJumpFile = v -> {
            messageAdapter.feedbackActivity.gotoFile((String) v.getTag());
        };

    }

    /**
     * Draws custom-payload messages. The custom element's JSON carries a type string, a content
     * object and a display flag. bindData turns the known types into one or two notice lines. Only
     * a GetFeedback payload with images goes through the normal side path, where bindLeft lays out
     * its text and images.
     */
    public static class CustomizeView extends MsgViewHolder {

        public CustomizeView(ViewGroup parent) {
            super(parent);
        }

        @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
        @Override
        public void bindData(Message message, int position) {
            // Everything runs in one try block, so a missing key such as nickname throws while the
            // format arguments are built and is only logged. Views set before that point keep
            // their new state, and the rest keep their old state.
            try {
                TextView notice = itemView.findViewById(R.id.notice);
                TextView notice2 = itemView.findViewById(R.id.notice2);
                LinearLayout lltms = itemView.findViewById(R.id.root);
                // left is private to MsgViewHolder but can be reached here because both classes
                // are nested in the same outer class. It stays hidden unless super.bindData runs
                // further down.
                super.left.setVisibility(View.GONE);
                // The payload is still parsed below for these types, and the display decision
                // there can overwrite or hide this notice.
                if (message.getContentType() >= 1200) {
                    String defaultTips = message.getNotificationElem().getDefaultTips();
                    notice.setVisibility(View.VISIBLE);
                    notice.setText(defaultTips);
                }

                Gson gson = new Gson();
                String Json = message.getCustomElem().getData();
                // An empty payload skips all parsing, so the root and both notices keep the
                // visibility they had from the previous bind.
                if (!TextUtils.isEmpty(Json)) {
                    ResultCustomize.Type ty = gson.fromJson(Json, ResultCustomize.Type.class);
                    String text = null;
                    String text2 = null;
                    // The casts here and in the branches below assume that content and nested
                    // objects such as to and op_user arrive as string-keyed maps.
                    if ("AssignAgentV2".equals(ty.getType())) {
                        ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                        Map<String, Object> js = (Map<String, Object>) type.getContent();
                        text = String.format(itemView.getContext().getString(R.string.customer_service_has_joined), js.get("nickname").toString());
                    } else if ("ChangeGroupAgentV2".equals(ty.getType())) {
                        ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                        Map<String, Object> js = (Map<String, Object>) type.getContent();
                        Map<String, Object> to = (Map<String, Object>) js.get("to");
                        text = String.format(itemView.getContext().getString(R.string.customer_service_has_joined), to.get("nickname").toString());
                    } else if ("GetFeedback".equals(ty.getType())) {
                        ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                        Map<String, Object> js = (Map<String, Object>) type.getContent();
                        text2 = js.get("msg").toString();
                        if (js.get("images") != null) {
                            super.bindData(message, position);
                        }
                    } else if ("CloseSessionV2".equals(ty.getType())) {
                        ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                        Map<String, Object> js = (Map<String, Object>) type.getContent();
                        Map<String, Object> op_user = (Map<String, Object>) js.get("op_user");
                        text = String.format(itemView.getContext().getString(R.string.customer_service_has_closed), op_user.get("nickname").toString());
                    } else if ("Greet".equals(ty.getType())) {
                        ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                        Map<String, Object> js = (Map<String, Object>) type.getContent();
                        text = js.get("msg").toString();
                    }
                    // Unknown types leave both texts null; with the display flag on, the root is
                    // shown but both lines are hidden.
                    if (ty.isIs_ui_display()) {
                        lltms.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(text)) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(text);
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(text2)) {
                            notice2.setVisibility(View.VISIBLE);
                            notice2.setText(text2);
                        } else {
                            notice2.setVisibility(View.GONE);
                        }
                    } else {
                        lltms.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.i("MessageViewHolder", e.toString());
            }
        }


        /**
         * Draws only GetFeedback payloads; other types leave the inflated bubble as it was. The
         * same message text goes into a top view and a bottom view, and layout.text_position
         * decides which one shows.
         */
        @Override
        void bindLeft(View itemView, Message message) {
            Gson gson = new Gson();
            TextView nickName = itemView.findViewById(R.id.nickName);
            TextView content_top = itemView.findViewById(R.id.content_txt_top);
            TextView content_bottom = itemView.findViewById(R.id.content_txt_bottom);
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar);
            SendStateView sendState = itemView.findViewById(R.id.sendState);

            LinearLayout ll_iv = itemView.findViewById(R.id.ll_iv);
            // INVISIBLE rather than GONE hides the name but keeps its space in the layout.
            nickName.setVisibility(View.INVISIBLE);
            nickName.setText(message.getSenderNickname());
            ivAvatar.load(message.getSenderFaceUrl());
            sendState.setSendState(message.getStatus());
            String Json = message.getCustomElem().getData();
            if (!TextUtils.isEmpty(Json)) {
                ResultCustomize.Type ty = gson.fromJson(Json, ResultCustomize.Type.class);
                if ("GetFeedback".equals(ty.getType())) {
                    ResultCustomize.Type type = gson.fromJson(Json, ResultCustomize.Type.class);
                    Map<String, Object> js = (Map<String, Object>) type.getContent();
                    String text = js.get("msg").toString();
                    content_top.setText(text);

                    content_bottom.setText(text);
                    Map<String, Object> map = (Map<String, Object>) gson.fromJson(Json, ResultCustomize.Type.class).getContent();
                    if (map.get("images") != null) {
                        List<Map<String, Object>> images = (List<Map<String, Object>>) map.get("images");
                        // The holder is recycled, so images left from a previous message are
                        // cleared before the new ones are added.
                        ll_iv.removeAllViews();
                        for (Map<String, Object> image : images) {
                            String url = image.get("url").toString();
                            if (!TextUtils.isEmpty(url)) {
                                // Inflated without a parent, so the XML layout attributes on its
                                // root are dropped. addView then gives it the LinearLayout's
                                // default params, which is why getLayoutParams is only read after
                                // addView.
                                RoundImageView img = (RoundImageView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_msg_img_customze_left_img, null);
                                ll_iv.addView(img);
                                // Only a bitmap already held in the cache is shown. On a miss the
                                // view keeps its default size and shows no image, but the preview
                                // click is still bound.
                                Bitmap cacheBitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                                if (cacheBitmap != null) {
                                    if (cacheBitmap.getHeight() > cacheBitmap.getWidth()) {
                                        //高图
                                        int defaultWidth = ConvertUtils.dp2px(86f);
                                        int maxHeight = ConvertUtils.dp2px(260f);
                                        // Tall image: height is capped at maxHeight and width is
                                        // divided by the same factor, but never set below the
                                        // default width. The factor is a real ratio: with
                                        // maxHeight 520 and a 400×1300 bitmap, 1300/520 gives 2.5,
                                        // so newW is 160. A bitmap shorter than the cap gives a
                                        // factor below 1, but the check below then replaces both
                                        // sizes with the bitmap's own.
                                        double heightMultiple = (double) cacheBitmap.getHeight() / maxHeight;
                                        // At the same density 86dp is 172, so the 160 from the
                                        // example above is below the floor; the final view is 172
                                        // wide and 520 high.
                                        int newW = (int) (cacheBitmap.getWidth() / heightMultiple);
                                        if (newW > defaultWidth) {
                                            defaultWidth = newW;
                                        }
                                        if (maxHeight > cacheBitmap.getHeight()) {
                                            defaultWidth = cacheBitmap.getWidth();
                                            maxHeight = cacheBitmap.getHeight();
                                        }
                                        img.getLayoutParams().height = maxHeight;
                                        img.getLayoutParams().width = defaultWidth;

                                    } else if (cacheBitmap.getHeight() < cacheBitmap.getWidth()) {
                                        //宽图
                                        int defaultWidth = ConvertUtils.dp2px(260f);
                                        int maxHeight = ConvertUtils.dp2px(86f);
                                        // Wide image mirrors the tall case. Width is capped at
                                        // defaultWidth, and height is divided by the factor but
                                        // kept at least maxHeight. A bitmap narrower than the cap
                                        // keeps its own size, which also overrides whatever a factor
                                        // below 1 produced.
                                        double heightMultiple = (double) cacheBitmap.getWidth() / defaultWidth;
                                        // Example at density 2 (cap 520, floor 172): a 1300×400
                                        // bitmap gives a factor of 2.5 and a height of 160, which
                                        // is raised to the 172 floor, so the view is 520×172.
                                        int newW = (int) (cacheBitmap.getHeight() / heightMultiple);
                                        if (newW > maxHeight) {
                                            maxHeight = newW;
                                        }
                                        if (defaultWidth > cacheBitmap.getWidth()) {
                                            defaultWidth = cacheBitmap.getWidth();
                                            maxHeight = cacheBitmap.getHeight();
                                        }
                                        img.getLayoutParams().height = maxHeight;
                                        img.getLayoutParams().width = defaultWidth;

                                    } else {
                                        //方图
                                        int defaultWidth = ConvertUtils.dp2px(260f);
                                        // Square images use 260dp for both sides, but an image
                                        // shorter than that keeps its own pixel size; at density 2
                                        // a 300×300 bitmap stays 300×300 instead of 520×520.
                                        int maxHeight = ConvertUtils.dp2px(260f);
                                        if (maxHeight > cacheBitmap.getHeight()) {
                                            defaultWidth = cacheBitmap.getWidth();
                                            maxHeight = cacheBitmap.getHeight();
                                        }
                                        img.getLayoutParams().height = maxHeight;
                                        img.getLayoutParams().width = defaultWidth;
                                    }
                                    // Glide receives the decoded bitmap, not the URL, so no
                                    // network load starts here.
                                    Glide.with(itemView.getContext())
                                            .load(cacheBitmap)
                                            .placeholder(R.mipmap.ic_chat_photo)
                                            .into(img);
                                }
                                // The cast holds because the image was added to a LinearLayout;
                                // the margin adds 8dp below each image.
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
                                lp.bottomMargin = ConvertUtils.dp2px(8f);
                                toPreview(img, url);
                            }

                        }
                    }
                    // With no layout object or no text_position, the text goes to the top view;
                    // any value other than "bottom" also means top.
                    if (map.get("layout") != null && ((Map<String, Object>) map.get("layout")).get("text_position") != null) {
                        if ("bottom".equals(((Map<String, Object>) map.get("layout")).get("text_position").toString())) {
                            content_bottom.setVisibility(View.VISIBLE);
                            content_top.setVisibility(View.GONE);
                        } else {
                            content_bottom.setVisibility(View.GONE);
                            content_top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        content_bottom.setVisibility(View.GONE);
                        content_top.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Opens PreviewActivity with the image URL and file_type 0; VideoView's three-argument
         * overload sends file_type 1 and a first frame instead.
         */
        void toPreview(View view, String path) {
            view.setOnClickListener(v -> {
                v.getContext().startActivity(new Intent(v.getContext(), PreviewActivity.class)
                        .putExtra("media_url", path)
                        .putExtra("file_type", 0));
            });

        }

        @Override
        void bindRight(View itemView, Message message) {

        }

        @Override
        int getLeftInflatedId() {
            return R.layout.layout_msg_img_customze_left;

        }

        @Override
        int getRightInflatedId() {
            return 0;
        }
    }

    /**
     * Reuses the image layouts and IMGView's layout ids and makes the play icon visible. The
     * preview opens from the play icon rather than from the picture.
     */
    public static class VideoView extends IMGView {
        public VideoView(ViewGroup parent) {
            super(parent);
        }

        @Override
        void bindLeft(View itemView, Message message) {
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar);
            SendStateView sendState = itemView.findViewById(R.id.sendState);
            ImageView videoPlay = itemView.findViewById(R.id.videoPlay);
            AppCompatImageView iv_snapshot = itemView.findViewById(R.id.content);
            ivAvatar.load(message.getSenderFaceUrl());
            sendState.setSendState(message.getStatus());
            videoPlay.setVisibility(View.VISIBLE);
            //视频封面图
            String url = message.getVideoElem().getSnapshotUrl();
            // The placeholder is set before the Glide call so a recycled view stops showing the
            // previous cover right away. A snapshot that is not in the cache gives Glide a null
            // model, and Glide then shows the placeholder because no fallback or error drawable is
            // set.
            iv_snapshot.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            if(!TextUtils.isEmpty(url)){
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                Glide.with(itemView.getContext())
                        .load(bitmap)
                        .placeholder(R.mipmap.ic_chat_photo)
                        .into(iv_snapshot);
            }else {
                iv_snapshot.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            }
            toPreview(videoPlay, message.getVideoElem().getVideoUrl(),message.getVideoElem().getSnapshotUrl());
        }

        @Override
        void bindRight(View itemView, Message message) {
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar2);
            SendStateView sendState = itemView.findViewById(R.id.sendState2);
            ImageView videoPlay = itemView.findViewById(R.id.videoPlay2);
            AppCompatImageView iv_snapshot = itemView.findViewById(R.id.content2);
            ivAvatar.load(message.getSenderFaceUrl());
            sendState.setSendState(message.getStatus());
            videoPlay.setVisibility(View.VISIBLE);
            //视频封面图
            String url = message.getVideoElem().getSnapshotUrl();
            iv_snapshot.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            if(!TextUtils.isEmpty(url)){
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                Glide.with(itemView.getContext())
                        .load(bitmap)
                        .placeholder(R.mipmap.ic_chat_photo)
                        .into(iv_snapshot);
            }else {
                iv_snapshot.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            }
            toPreview(videoPlay, message.getVideoElem().getVideoUrl(),url);
        }


        /**
         * Overload that sends the video URL, the snapshot URL as first_frame, and file_type 1.
         */
        void toPreview(View view, String path,String frame) {
            view.setOnClickListener(v -> {
                v.getContext().startActivity(new Intent(v.getContext(), PreviewActivity.class)
                        .putExtra("media_url", path)
                        .putExtra("first_frame", frame)
                        .putExtra("file_type", 1));
            });

        }
    }

    /**
     * Shows a merged message as a title plus up to two abstract lines.
     */
    public static class MergeView extends MsgViewHolder {

        public MergeView(ViewGroup parent) {
            super(parent);
        }

        @Override
        void bindLeft(View itemView, Message message) {
            SendStateView sendState = itemView.findViewById(R.id.sendState);
            sendState.setSendState(message.getStatus());
            MergeElem mergeElem = message.getMergeElem();
            TextView content_title = itemView.findViewById(R.id.content);
            content_title.setText(mergeElem.getTitle());
            TextView history1 = itemView.findViewById(R.id.history11);
            TextView history2 = itemView.findViewById(R.id.history12);
            LinearLayout llRoot = itemView.findViewById(R.id.contentLy);
            // A list with fewer than two entries throws on get, and the exception is only printed.
            // With one entry the first line is set and the second keeps its text from the previous
            // bind; with no entries both keep their old text.
            try {
                history1.setText(mergeElem.getAbstractList().get(0));
                history2.setText(mergeElem.getAbstractList().get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            llRoot.setOnClickListener(clickJumpDetail);

        }

        @Override
        void bindRight(View itemView, Message message) {
            SendStateView sendState = itemView.findViewById(R.id.sendState2);
            sendState.setSendState(message.getStatus());
            MergeElem mergeElem = message.getMergeElem();
            TextView content_title = itemView.findViewById(R.id.content2);
            content_title.setText(mergeElem.getTitle());
            TextView history1 = itemView.findViewById(R.id.history21);
            TextView history2 = itemView.findViewById(R.id.history22);
            LinearLayout llRoot = itemView.findViewById(R.id.contentLy2);
            try {
                history1.setText(mergeElem.getAbstractList().get(0));
                history2.setText(mergeElem.getAbstractList().get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            llRoot.setOnClickListener(clickJumpDetail);
        }

        @Override
        int getLeftInflatedId() {
            return R.layout.layout_msg_merge_left;
        }

        @Override
        int getRightInflatedId() {
            return R.layout.layout_msg_merge_right;
        }

        /**
         * An empty listener still makes the box clickable, so taps on it are consumed and do
         * nothing.
         */
        private View.OnClickListener clickJumpDetail = v -> {
            // 点击合并消息不做处理
        };
    }

    /**
     * Overrides bindData without calling super, so neither stub is inflated and unite does not run
     * on this path; the 0 layout ids and the empty bind methods go unused here.
     */
    public static class NoticeView extends MsgViewHolder {
        public NoticeView(ViewGroup parent) {
            super(parent);
        }

        @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
        @Override
        public void bindData(Message message, int position) {
            TextView notice = itemView.findViewById(R.id.notice);
            notice.setVisibility(View.VISIBLE);
            // Types from 1200 up show the element's default tips. Every other type, including 111
            // and 118 from the factory, shows the revoker_info string formatted with the sender's
            // nickname.
            if (message.getContentType() >= 1200) {
                notice.setText(message.getNotificationElem().getDefaultTips());

            }else {
                notice.setText(String.format(itemView.getContext().getString(R.string.revoker_info)
                        , message.getSenderNickname()));
            }

        }

        @Override
        void bindLeft(View itemView, Message message) {

        }

        @Override
        void bindRight(View itemView, Message message) {

        }

        @Override
        int getLeftInflatedId() {
            return 0;
        }

        @Override
        int getRightInflatedId() {
            return 0;
        }

    }

    public static class IMGView extends MsgViewHolder {
        public IMGView(ViewGroup parent) {
            super(parent);
        }

        @Override
        void bindLeft(View itemView, Message message) {
            TextView nickName = itemView.findViewById(R.id.nickName);//nickname
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar);//头像
            AppCompatImageView ivContent = itemView.findViewById(R.id.content);//图片
            SendStateView sendState = itemView.findViewById(R.id.sendState);
            // getSourcePicture() is dereferenced before anything else is bound, so if it is null
            // the exception reaches bindData's catch and the row keeps its old content.
            String url = message.getPictureElem().getSourcePicture().getUrl();
            nickName.setVisibility(View.INVISIBLE);
            nickName.setText(message.getSenderNickname());
            ivAvatar.load(message.getSenderFaceUrl());
            // The placeholder is set synchronously so a recycled view drops the previous image at
            // once; thumbnail(0.1f) has Glide show a tenth-size version of the same bitmap first.
            ivContent.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            if(!TextUtils.isEmpty(url)){
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
                Glide.with(itemView.getContext())
                        .load(bitmap)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.ic_chat_photo)
                        .into(ivContent);
            }
            sendState.setSendState(message.getStatus());
            toPreview(ivContent, url);

        }

        @Override
        void bindRight(View itemView, Message message) {
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar2);
            AppCompatImageView ivContent = itemView.findViewById(R.id.content2);
            ivAvatar.load(message.getSenderFaceUrl());
            SendStateView sendState = itemView.findViewById(R.id.sendState2);
            String sourcePictureUrl = message.getPictureElem().getSourcePicture().getUrl();
            String path = message.getPictureElem().getSourcePath();
            // 先设置默认图
            ivContent.setImageBitmap(ImageUtils.getBitmap(R.mipmap.ic_chat_photo));
            // The sender's local file is preferred when the adapter reports storage access and the
            // file still exists; otherwise the cached copy of the remote picture is used, and with
            // neither only the placeholder shows. Because this reads messageAdapter,
            // setMessageAdapter must run before own images are bound.
            if (messageAdapter.hasStorage && path != null && new File(path).exists()) {
                Glide.with(itemView.getContext())
                        .load(path)
                        .placeholder(R.mipmap.ic_chat_photo)
                        .into(ivContent);
            } else if (!TextUtils.isEmpty(sourcePictureUrl)) {
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(sourcePictureUrl);
                Glide.with(itemView.getContext())
                        .load(bitmap)
                        .placeholder(R.mipmap.ic_chat_photo)
                        .into(ivContent);
            }
            sendState.setSendState(message.getStatus());
            // The preview always receives the remote URL, even when the row is showing the local
            // file.
            toPreview(ivContent, sourcePictureUrl);
        }

        @Override
        int getLeftInflatedId() {
            return R.layout.layout_msg_img_left;

        }

        @Override
        int getRightInflatedId() {
            return R.layout.layout_msg_img_right;
        }

        void toPreview(View view, String path) {
            view.setOnClickListener(v -> {
                v.getContext().startActivity(new Intent(v.getContext(), PreviewActivity.class)
                        .putExtra("media_url", path)
                        .putExtra("file_type", 0));
            });

        }


    }


    public static class TXTView extends MsgViewHolder {

        public TXTView(ViewGroup parent) {
            super(parent);
        }

        @Override
        void bindLeft(View itemView, Message message) {
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar);
            TextView content = itemView.findViewById(R.id.content);
            TextView nickName = itemView.findViewById(R.id.nickName);
            ivAvatar.load(message.getSenderFaceUrl());
            content.setText(message.getTextElem().getContent());
            // Session type 2 shows the sender's name above the text; any other session type hides
            // the name and frees its space.
            if (message.getSessionType() == 2) {
                nickName.setVisibility(View.VISIBLE);
                nickName.setText(message.getSenderNickname());
            } else {
                nickName.setVisibility(View.GONE);
            }
            // A tap treats the whole text as a possible link; see toWebView.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebView(v, ((TextView) v).getText().toString());
                }
            });
        }

        @Override
        void bindRight(View itemView, Message message) {
            AvatarImage ivAvatar = itemView.findViewById(R.id.avatar2);
            TextView content2 = itemView.findViewById(R.id.content2);
            SendStateView sendState = itemView.findViewById(R.id.sendState2);
            ivAvatar.load(message.getSenderFaceUrl());
            sendState.setSendState(message.getStatus());
            // Only own text messages get the long-press copy and revoke menu.
            showMsgExMenu(content2);
            content2.setText(message.getTextElem().getContent());
            content2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebView(v, ((TextView) v).getText().toString());
                }
            });
        }

        @Override
        int getLeftInflatedId() {
            return R.layout.layout_msg_txt_left;

        }

        @Override
        int getRightInflatedId() {
            return R.layout.layout_msg_txt_right;
        }




        /**
         * Any text that contains "http" anywhere is parsed whole as a URI and passed to an
         * ACTION_VIEW intent, so a sentence that only mentions the word is sent as it is. When no
         * app can handle it, the ActivityNotFoundException is only logged.
         */
        void toWebView(View view, String url) {
            if (!TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.i("MessageViewHolder", e.toString());
                }
            }
        }

    }



    public abstract static class MsgViewHolder extends RecyclerView.ViewHolder {

        /**
         * A ViewStub can be inflated only once because it removes itself from the layout. These
         * flags, set by the inflate listeners in the constructor, decide whether bindData inflates
         * a side or only toggles its visibility.
         */
        private boolean leftIsInflated = false;
        private boolean rightIsInflated = false;


        /**
         * Set after construction by setMessageAdapter; read by click handlers, by unite and by
         * IMGView.bindRight.
         */
        protected MessageAdapter messageAdapter;
        protected RecyclerView recyclerView;

        /**
         * Created on the first long press by showMsgExMenu and reused for later presses on this
         * holder.
         */
        private PopupWindow popupWindow;

        /**
         * After inflation, setVisibility on a ViewStub is passed on to the inflated view, which is
         * how bindData later shows or hides a side.
         */
        private final ViewStub left;
        private final ViewStub right;

        /**
         * Recomputed on every bindData and read by unite so the resend click is attached only on
         * the own side.
         */
        protected boolean isOwn = false;

        public MsgViewHolder(ViewGroup parent) {
            // The root must exist before super runs, which is why buildRoot is static.
            super(buildRoot(parent));

            left = itemView.findViewById(R.id.left);
            right = itemView.findViewById(R.id.right);

            left.setOnInflateListener((vs, view) -> leftIsInflated = true);
            right.setOnInflateListener((vs, view) -> rightIsInflated = true);
        }

        public static View buildRoot(ViewGroup parent) {

            return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msg, parent, false);
        }

        /**
         * message is stored first because unite and the long-press menu read it. A holder can be
         * bound to own and other people's messages during its life, so both stubs may end up
         * inflated, and each bind shows one side and hides the other. Example: a holder first
         * bound to someone else's message and then recycled to an own one hides left, inflates
         * right and binds it.
         */
        public void bindData(Message messageSDK, int position) {
            this.message = messageSDK;

            try {
                // A null send ID throws here; the catch then skips both the side binding and
                // unite.
                isOwn = messageSDK.getSendID().equals(Constant.userID);

                if (isOwn) {

                    if (leftIsInflated)
                        left.setVisibility(View.GONE);

                    if (rightIsInflated)
                        right.setVisibility(View.VISIBLE);


                    // A freshly inflated view is visible by default, so this path needs no
                    // separate setVisibility call.
                    if (!rightIsInflated) {
                        right.setLayoutResource(getRightInflatedId());
                        right.inflate();
                    }

                    bindRight(itemView, messageSDK);
                } else {

                    if (leftIsInflated)
                        left.setVisibility(View.VISIBLE);

                    if (rightIsInflated)
                        right.setVisibility(View.GONE);


                    if (!leftIsInflated) {
                        left.setLayoutResource(getLeftInflatedId());
                        left.inflate();
                    }

                    bindLeft(itemView, messageSDK);
                }

                // unite runs last because it reads message and isOwn, both set above in this call.
                unite();
            } catch (Exception e) {
                //当程序执行这些代码的时候，可能会出现异常情况，就需要将异常捕获
                e.printStackTrace();
            }
        }

        public void bindRecyclerView(RecyclerView rv) {
            this.recyclerView = rv;
        }


        public void setMessageAdapter(MessageAdapter adapter) {
            messageAdapter = adapter;
        }


        /**
         * 绘制左侧布局
         */
        abstract void bindLeft(View itemView, Message message);

        /**
         * 绘制右侧布局
         */
        abstract void bindRight(View itemView, Message message);

        abstract int getLeftInflatedId();

        abstract int getRightInflatedId();


        private Message message;

        /**
         * Installs a long-press handler that shows a copy and revoke popup above the target;
         * returning true stops the press from also being handled as a click.
         */
        protected void showMsgExMenu( View target) {
            target.setOnLongClickListener(v -> {
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    View view = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_msg_ex_menu, null);
                    popupWindow.setContentView(view);
                    // A background drawable is set so that, with outside touches enabled, tapping
                    // elsewhere dismisses the popup.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
                    popupWindow.setOutsideTouchable(true);
                }
                TextView copy = (TextView) popupWindow.getContentView().findViewById(R.id.tv_copy);
                TextView revoke = (TextView) popupWindow.getContentView().findViewById(R.id.tv_revoke);
                //判断信息时间 5分钟外不显示 撤回item
                if(message.getSendID().equals(Constant.userID)){//是否自己发的
                    if (System.currentTimeMillis() - message.getSendTime() < (5*60*1000)) {
                        if (revoke != null) {
                            revoke.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (revoke != null) {
                            revoke.setVisibility(View.GONE);
                        }
                    }

                }
                revoke.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // messageOf and popupWindowOf read the holder's fields at click time, so
                        // after a rebind the action applies to the message bound at that moment.
                        messageAdapter.feedbackActivity.deleteMessageFromLocalStorage(messageOf(MsgViewHolder.this));
                        popupWindowOf(MsgViewHolder.this).dismiss();
                    }
                });
                copy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies only when the message has a text element; the popup is dismissed
                        // either way.
                        if (messageOf(MsgViewHolder.this).getTextElem() != null) {
                            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("label", messageOf(MsgViewHolder.this).getTextElem().getContent());
                            cm.setPrimaryClip(mClipData);
                        }
                        popupWindowOf(MsgViewHolder.this).dismiss();
                    }


                });
                int offsetY = ConvertUtils.dp2px(5f);

                // The content is measured before showing because it has not been laid out yet and
                // its size is needed for the offsets below.
                popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                // showAsDropDown anchors the popup below the target's bottom-left corner. The x
                // offset centres it over the target, and the y offset lifts it above the target
                // with a 5dp gap. Example: a 300×120 popup, a 200×80 target and a 10 px gap give x
                // = -50 and y = -210, so the popup's bottom sits 10 px above the target's top.
                popupWindow.showAsDropDown(v, -(popupWindow.getContentView().getMeasuredWidth() - v.getMeasuredWidth()) / 2,
                        -(popupWindow.getContentView().getMeasuredHeight() + v.getMeasuredHeight() + offsetY));

                return true;
            });
        }

        /**
         * The time string is written first. Its visibility then depends only on the message's ext:
         * shown for a MsgExpand whose isShowTime is true, hidden when ext is null or the flag is
         * false. An ext of any other class throws ClassCastException, which bindData catches.
         */
        public void unite() {
            TextView notice = itemView.findViewById(R.id.notice);
            String timeString = TimeUtil.getTimeString(message.getSendTime());
            notice.setVisibility(View.VISIBLE);
            notice.setText(timeString);

            MsgExpand msgExpand = (MsgExpand) message.getExt();
            if (msgExpand != null) {
                if (msgExpand.isShowTime) {
                    notice.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.GONE);
                }
            } else {
                notice.setVisibility(View.GONE);
            }
            // Own rows get a resend handler on the send-state view. It removes the message from
            // the adapter's list and hands it back by type: 101 goes to sendMessage, while 102 and
            // 104 are uploaded again from their local picture or video path. Any other type is
            // only removed, and notifyDataSetChanged redraws the whole list.
            if (isOwn) {
                SendStateView sendState = itemView.findViewById(R.id.sendState2);
                sendState.setOnClickListener(view->{
                    messageAdapter.getMessages().remove(message);
                    if(message.getContentType()==101){
                        messageAdapter.feedbackActivity.sendMessage(message);
                    }else if(message.getContentType()==102){
                        messageAdapter.feedbackActivity.updateFile(message.getPictureElem().getSourcePath());
                    }else if(message.getContentType()==104){
                        messageAdapter.feedbackActivity.updateFile(message.getVideoElem().getVideoPath());
                    }
                    messageAdapter.notifyDataSetChanged();
                });
            }

        }

        /**
         * These static accessors return the holder's current fields; the menu's click handlers use
         * them.
         */
        static Message messageOf(MsgViewHolder msgViewHolder) {
            return msgViewHolder.message;
        }

        static PopupWindow popupWindowOf(MsgViewHolder msgViewHolder) {
            return msgViewHolder.popupWindow;
        }
    }



}
