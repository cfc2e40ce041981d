/*
 * Turns the activity_setting_area layout into one object holding its RelativeLayout root and 47
 * typed child views, so the screen's code reads fields instead of searching the tree. inflate
 * builds the tree from the layout and hands it to bind, and bind alone can wrap a tree inflated
 * elsewhere. bind searches for each child by id in the order the fields are declared and builds
 * the holder only when every search succeeds; the first id it cannot find ends the call with a
 * NullPointerException naming it. Besides platform widgets, bind casts to GLView, GLViewVertical,
 * IndicatorSeekBar and RectView, so the layout must declare those classes, or subclasses, at the
 * matching ids.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.widget.RectView;

import com.sylato.vr.GLView;
import com.sylato.vr.GLViewVertical;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and written once by the private constructor, so a holder exists only
 * through bind or inflate and each field keeps the same view for the holder's lifetime. The
 * fields, the constructor parameters and the searches in bind all follow the same alphabetical
 * order of field names, which keeps the long argument list in bind checkable by eye.
 */
public final class ActivitySettingAreaBinding {
    /**
     * The view handed to bind, exposed only through getRoot; unlike the public fields it is cast
     * rather than searched, so no id check covers it.
     */
    private final RelativeLayout rootView;
    /**
     * The fields backBtn, clearBtn, fillBtn, ptzBtn, removeBtn, switchBtn and yesBtn are
     * RelativeLayout, while ptzUpBtn, ptzDownBtn, ptzLeftBtn and ptzRightBtn are ImageView; none
     * of the Btn fields is a Button, so only those classes' methods are available on them.
     */
    public final RelativeLayout backBtn;
    public final ImageView bottomMask;
    public final RelativeLayout clearBtn;
    /**
     * Declared LinearLayout although the id ends in _rl; the type that counts is the one bind
     * casts to, and clearGuideRl, fillGuideRl, ptzGuideRl, removeGuideRl, switchGuideRl and
     * yesGuideRl all use LinearLayout, unlike guildRl.
     */
    public final LinearLayout clearGuideRl;
    public final LinearLayout clearLl;
    public final ImageView downLeft;
    public final ImageView downRight;
    public final RelativeLayout fillBtn;
    public final LinearLayout fillGuideRl;
    public final ImageView fillImg;
    public final LinearLayout fillLl;
    public final ImageView guildLive;
    public final RelativeLayout guildRl;
    public final TextView guildSkipTv;
    public final ImageView ivPhoto;
    /**
     * Holds a GLViewVertical while monitorLayout holds a GLView; the two come from separate ids,
     * land_monitorLayout and monitorLayout, and bind requires both in the same tree.
     */
    public final GLViewVertical landMonitorLayout;
    public final LinearLayout landRightLl;
    /**
     * IndicatorSeekBar from the com.warkiz.widget library; the view at land_scale_SeekBar must be
     * of that class or bind fails with ClassCastException, and the id's mixed case has to be
     * matched exactly when the layout is edited.
     */
    public final IndicatorSeekBar landScaleSeekBar;
    public final RelativeLayout landScalebarRl;
    public final ImageView leftMask;
    public final LinearLayout liveGuideLl;
    public final GLView monitorLayout;
    public final RelativeLayout ptzBtn;
    public final ImageView ptzConter;
    public final ImageView ptzDownBtn;
    public final LinearLayout ptzGuideRl;
    public final ImageView ptzLeftBtn;
    public final LinearLayout ptzLl;
    public final LinearLayout ptzPanelLl;
    public final LinearLayout ptzRLl;
    public final ImageView ptzRightBtn;
    public final ImageView ptzUpBtn;
    public final RelativeLayout removeBtn;
    public final LinearLayout removeGuideRl;
    public final ImageView removeImg;
    public final LinearLayout removeLl;
    public final ImageView rightMask;
    public final RectView rv;
    public final RelativeLayout switchBtn;
    public final LinearLayout switchGuideRl;
    public final LinearLayout switchLl;
    public final ImageView topMask;
    public final ImageView upLeft;
    public final ImageView upRight;
    public final RelativeLayout yesBtn;
    public final LinearLayout yesGuideRl;
    public final LinearLayout yesLl;

    /**
     * Private, so only bind calls it, and it stores each argument unchanged without null checks
     * because bind has already ruled out null. Many parameters share a type, such as LinearLayout
     * or ImageView, so swapping two of them at the call in bind still compiles yet binds the wrong
     * views; the call has to follow this parameter order exactly.
     */
    private ActivitySettingAreaBinding(RelativeLayout rootView, RelativeLayout backBtn, ImageView bottomMask,
            RelativeLayout clearBtn, LinearLayout clearGuideRl, LinearLayout clearLl, ImageView downLeft,
            ImageView downRight, RelativeLayout fillBtn, LinearLayout fillGuideRl, ImageView fillImg,
            LinearLayout fillLl, ImageView guildLive, RelativeLayout guildRl, TextView guildSkipTv, ImageView ivPhoto,
            GLViewVertical landMonitorLayout, LinearLayout landRightLl, IndicatorSeekBar landScaleSeekBar,
            RelativeLayout landScalebarRl, ImageView leftMask, LinearLayout liveGuideLl, GLView monitorLayout,
            RelativeLayout ptzBtn, ImageView ptzConter, ImageView ptzDownBtn, LinearLayout ptzGuideRl,
            ImageView ptzLeftBtn, LinearLayout ptzLl, LinearLayout ptzPanelLl, LinearLayout ptzRLl,
            ImageView ptzRightBtn, ImageView ptzUpBtn, RelativeLayout removeBtn, LinearLayout removeGuideRl,
            ImageView removeImg, LinearLayout removeLl, ImageView rightMask, RectView rv, RelativeLayout switchBtn,
            LinearLayout switchGuideRl, LinearLayout switchLl, ImageView topMask, ImageView upLeft, ImageView upRight,
            RelativeLayout yesBtn, LinearLayout yesGuideRl, LinearLayout yesLl) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.bottomMask = bottomMask;
        this.clearBtn = clearBtn;
        this.clearGuideRl = clearGuideRl;
        this.clearLl = clearLl;
        this.downLeft = downLeft;
        this.downRight = downRight;
        this.fillBtn = fillBtn;
        this.fillGuideRl = fillGuideRl;
        this.fillImg = fillImg;
        this.fillLl = fillLl;
        this.guildLive = guildLive;
        this.guildRl = guildRl;
        this.guildSkipTv = guildSkipTv;
        this.ivPhoto = ivPhoto;
        this.landMonitorLayout = landMonitorLayout;
        this.landRightLl = landRightLl;
        this.landScaleSeekBar = landScaleSeekBar;
        this.landScalebarRl = landScalebarRl;
        this.leftMask = leftMask;
        this.liveGuideLl = liveGuideLl;
        this.monitorLayout = monitorLayout;
        this.ptzBtn = ptzBtn;
        this.ptzConter = ptzConter;
        this.ptzDownBtn = ptzDownBtn;
        this.ptzGuideRl = ptzGuideRl;
        this.ptzLeftBtn = ptzLeftBtn;
        this.ptzLl = ptzLl;
        this.ptzPanelLl = ptzPanelLl;
        this.ptzRLl = ptzRLl;
        this.ptzRightBtn = ptzRightBtn;
        this.ptzUpBtn = ptzUpBtn;
        this.removeBtn = removeBtn;
        this.removeGuideRl = removeGuideRl;
        this.removeImg = removeImg;
        this.removeLl = removeLl;
        this.rightMask = rightMask;
        this.rv = rv;
        this.switchBtn = switchBtn;
        this.switchGuideRl = switchGuideRl;
        this.switchLl = switchLl;
        this.topMask = topMask;
        this.upLeft = upLeft;
        this.upRight = upRight;
        this.yesBtn = yesBtn;
        this.yesGuideRl = yesGuideRl;
        this.yesLl = yesLl;
    }

    /**
     * Searches the views below view for each of the 47 ids in turn, writing the id into id just
     * before each search. When a search returns null the nesting skips straight to the throw with
     * id still naming that view, so only the first missing view in this order is reported even if
     * several are absent. For example, if back_btn and bottomMask are found but clear_btn is not,
     * id holds R.id.clear_btn and the message ends with id/clear_btn. Each cast assumes the layout
     * declares the matching class at that id; a different class throws ClassCastException rather
     * than the NullPointerException below.
     */
    public static ActivitySettingAreaBinding bind(View view) {
        int id = R.id.back_btn;
        // ViewBindings.findChildViewById searches only the children of view and their subtrees, so
        // an id placed on view itself is not found here; if view is not a ViewGroup every search
        // returns null and back_btn is the id reported.
        RelativeLayout backBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.back_btn);
        if (backBtn != null) {
            id = R.id.bottomMask;
            ImageView bottomMask = (ImageView) ViewBindings.findChildViewById(view, R.id.bottomMask);
            if (bottomMask != null) {
                id = R.id.clear_btn;
                RelativeLayout clearBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.clear_btn);
                if (clearBtn != null) {
                    id = R.id.clear_guide_rl;
                    // The LinearLayout cast follows the layout, not the _rl suffix of the id; if
                    // the layout changes this view to a RelativeLayout the cast here has to change
                    // with it.
                    LinearLayout clearGuideRl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clear_guide_rl);
                    if (clearGuideRl != null) {
                        id = R.id.clear_ll;
                        LinearLayout clearLl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clear_ll);
                        if (clearLl != null) {
                            id = R.id.down_left;
                            // down_left and down_right are searched here, while up_left and
                            // up_right come near the end of the chain; the holder needs all four,
                            // and a gap in either pair stops bind at the first missing one in this
                            // order.
                            ImageView downLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.down_left);
                            if (downLeft != null) {
                                id = R.id.down_right;
                                ImageView downRight = (ImageView) ViewBindings.findChildViewById(view, R.id.down_right);
                                if (downRight != null) {
                                    id = R.id.fill_btn;
                                    // Cast to RelativeLayout like the other btn ids in this chain,
                                    // not to Button, so fillBtn exposes only RelativeLayout
                                    // methods to the screen's code.
                                    RelativeLayout fillBtn = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.fill_btn);
                                    if (fillBtn != null) {
                                        id = R.id.fill_guide_rl;
                                        LinearLayout fillGuideRl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fill_guide_rl);
                                        if (fillGuideRl != null) {
                                            id = R.id.fill_img;
                                            ImageView fillImg = (ImageView) ViewBindings.findChildViewById(view, R.id.fill_img);
                                            if (fillImg != null) {
                                                id = R.id.fill_ll;
                                                LinearLayout fillLl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fill_ll);
                                                if (fillLl != null) {
                                                    id = R.id.guild_live;
                                                    ImageView guildLive = (ImageView) ViewBindings.findChildViewById(view, R.id.guild_live);
                                                    if (guildLive != null) {
                                                        id = R.id.guild_rl;
                                                        RelativeLayout guildRl = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                R.id.guild_rl);
                                                        if (guildRl != null) {
                                                            id = R.id.guild_skip_tv;
                                                            TextView guildSkipTv = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.guild_skip_tv);
                                                            if (guildSkipTv != null) {
                                                                id = R.id.iv_photo;
                                                                ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.iv_photo);
                                                                if (ivPhoto != null) {
                                                                    id = R.id.land_monitorLayout;
                                                                    // The cast needs a GLViewVertical at
                                                                    // land_monitorLayout; a plain GLView there throws
                                                                    // ClassCastException unless GLView extends
                                                                    // GLViewVertical.
                                                                    GLViewVertical landMonitorLayout = (GLViewVertical) ViewBindings.findChildViewById(view,
                                                                            R.id.land_monitorLayout);
                                                                    if (landMonitorLayout != null) {
                                                                        id = R.id.land_right_ll;
                                                                        LinearLayout landRightLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                                R.id.land_right_ll);
                                                                        if (landRightLl != null) {
                                                                            id = R.id.land_scale_SeekBar;
                                                                            IndicatorSeekBar landScaleSeekBar = (IndicatorSeekBar) ViewBindings.findChildViewById(view,
                                                                                    R.id.land_scale_SeekBar);
                                                                            if (landScaleSeekBar != null) {
                                                                                id = R.id.land_scalebar_rl;
                                                                                RelativeLayout landScalebarRl = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                                        R.id.land_scalebar_rl);
                                                                                if (landScalebarRl != null) {
                                                                                    // leftMask is searched here but bottomMask,
                                                                                    // rightMask and topMask at other points, because the
                                                                                    // chain follows the alphabetical order of field
                                                                                    // names rather than grouping views by name.
                                                                                    id = R.id.leftMask;
                                                                                    ImageView leftMask = (ImageView) ViewBindings.findChildViewById(view,
                                                                                            R.id.leftMask);
                                                                                    if (leftMask != null) {
                                                                                        id = R.id.live_guide_ll;
                                                                                        LinearLayout liveGuideLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                                                R.id.live_guide_ll);
                                                                                        if (liveGuideLl != null) {
                                                                                            id = R.id.monitorLayout;
                                                                                            // Last search at the deepest indentation; a null
                                                                                            // here, as anywhere in the chain, skips every later
                                                                                            // search and reports monitorLayout.
                                                                                            GLView monitorLayout = (GLView) ViewBindings.findChildViewById(view,
                                                                                                    R.id.monitorLayout);
                                                                                            if (monitorLayout != null) {
                                                                // From here the indentation stops growing, but each
                                                                // if still nests inside the previous one; the long
                                                                // run of closing braces after the return closes them
                                                                // all, so a check inserted here needs its own
                                                                // closing brace there too.
                                                                id = R.id.ptz_btn;
                                                                RelativeLayout ptzBtn = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_btn);
                                                                if (ptzBtn != null) {
                                                                // ptz_conter is the id exactly as spelled in the
                                                                // layout; it is one of ten ptz_ searches in a row,
                                                                // ptz_btn through ptz_up_btn, and any one absent
                                                                // stops bind.
                                                                id = R.id.ptz_conter;
                                                                ImageView ptzConter = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_conter);
                                                                if (ptzConter != null) {
                                                                id = R.id.ptz_down_btn;
                                                                ImageView ptzDownBtn = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_down_btn);
                                                                if (ptzDownBtn != null) {
                                                                id = R.id.ptz_guide_rl;
                                                                LinearLayout ptzGuideRl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_guide_rl);
                                                                if (ptzGuideRl != null) {
                                                                id = R.id.ptz_left_btn;
                                                                ImageView ptzLeftBtn = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_left_btn);
                                                                if (ptzLeftBtn != null) {
                                                                id = R.id.ptz_ll;
                                                                LinearLayout ptzLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_ll);
                                                                if (ptzLl != null) {
                                                                id = R.id.ptz_panel_ll;
                                                                LinearLayout ptzPanelLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_panel_ll);
                                                                if (ptzPanelLl != null) {
                                                                id = R.id.ptz_r_ll;
                                                                // ptz_r_ll and ptz_right_btn are separate ids with
                                                                // different types, LinearLayout and ImageView, so
                                                                // one cannot stand in for the other.
                                                                LinearLayout ptzRLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_r_ll);
                                                                if (ptzRLl != null) {
                                                                id = R.id.ptz_right_btn;
                                                                ImageView ptzRightBtn = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_right_btn);
                                                                if (ptzRightBtn != null) {
                                                                id = R.id.ptz_up_btn;
                                                                ImageView ptzUpBtn = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.ptz_up_btn);
                                                                if (ptzUpBtn != null) {
                                                                id = R.id.remove_btn;
                                                                // remove_btn, remove_guide_rl, remove_img and
                                                                // remove_ll follow the same pattern as the fill_
                                                                // group above: a RelativeLayout, a LinearLayout, an
                                                                // ImageView and a LinearLayout.
                                                                RelativeLayout removeBtn = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.remove_btn);
                                                                if (removeBtn != null) {
                                                                id = R.id.remove_guide_rl;
                                                                LinearLayout removeGuideRl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.remove_guide_rl);
                                                                if (removeGuideRl != null) {
                                                                id = R.id.remove_img;
                                                                ImageView removeImg = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.remove_img);
                                                                if (removeImg != null) {
                                                                id = R.id.remove_ll;
                                                                LinearLayout removeLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.remove_ll);
                                                                if (removeLl != null) {
                                                                id = R.id.rightMask;
                                                                ImageView rightMask = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.rightMask);
                                                                if (rightMask != null) {
                                                                id = R.id.rv;
                                                                // rv is cast to RectView from cn.sylato.widget. A view
                                                                // of another class with this id throws
                                                                // ClassCastException here.
                                                                RectView rv = (RectView) ViewBindings.findChildViewById(view,
                                                                        R.id.rv);
                                                                if (rv != null) {
                                                                id = R.id.switch_btn;
                                                                // switch_btn, switch_guide_rl and switch_ll, like
                                                                // the clear_ and yes_ groups, have no image entry,
                                                                // unlike the fill_ and remove_ groups.
                                                                RelativeLayout switchBtn = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.switch_btn);
                                                                if (switchBtn != null) {
                                                                id = R.id.switch_guide_rl;
                                                                LinearLayout switchGuideRl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.switch_guide_rl);
                                                                if (switchGuideRl != null) {
                                                                id = R.id.switch_ll;
                                                                LinearLayout switchLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.switch_ll);
                                                                if (switchLl != null) {
                                                                id = R.id.topMask;
                                                                ImageView topMask = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.topMask);
                                                                if (topMask != null) {
                                                                id = R.id.up_left;
                                                                // up_left and up_right pair with down_left and
                                                                // down_right searched near the start of the chain.
                                                                ImageView upLeft = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.up_left);
                                                                if (upLeft != null) {
                                                                id = R.id.up_right;
                                                                ImageView upRight = (ImageView) ViewBindings.findChildViewById(view,
                                                                        R.id.up_right);
                                                                if (upRight != null) {
                                                                id = R.id.yes_btn;
                                                                RelativeLayout yesBtn = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.yes_btn);
                                                                if (yesBtn != null) {
                                                                id = R.id.yes_guide_rl;
                                                                LinearLayout yesGuideRl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.yes_guide_rl);
                                                                if (yesGuideRl != null) {
                                                                id = R.id.yes_ll;
                                                                LinearLayout yesLl = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.yes_ll);
                                                                if (yesLl != null) {
                                                                // The root is cast rather than searched, so view
                                                                // must be a RelativeLayout or a subclass or this
                                                                // throws ClassCastException after all 47 searches
                                                                // succeed. The arguments run in constructor order;
                                                                // with so many sharing a type, the compiler catches
                                                                // a missing argument but not two of the same type
                                                                // swapped.
                                                                return new ActivitySettingAreaBinding((RelativeLayout) view,
                                                                        backBtn, bottomMask, clearBtn, clearGuideRl,
                                                                        clearLl, downLeft, downRight, fillBtn, fillGuideRl,
                                                                        fillImg, fillLl, guildLive, guildRl, guildSkipTv,
                                                                        ivPhoto, landMonitorLayout, landRightLl, landScaleSeekBar,
                                                                        landScalebarRl, leftMask, liveGuideLl, monitorLayout,
                                                                        ptzBtn, ptzConter, ptzDownBtn, ptzGuideRl,
                                                                        ptzLeftBtn, ptzLl, ptzPanelLl, ptzRLl,
                                                                        ptzRightBtn, ptzUpBtn, removeBtn, removeGuideRl,
                                                                        removeImg, removeLl, rightMask, rv, switchBtn,
                                                                        switchGuideRl, switchLl, topMask, upLeft, upRight,
                                                                        yesBtn, yesGuideRl, yesLl);
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a search returned null. getResourceName gives a name of the form
        // package:id/entry, so the message points at the layout id rather than a bare number.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With a null parent the inflater has nothing to build LayoutParams for the root from, so its
     * layout_ attributes are not applied at inflation; the caller attaches the root, for example
     * by passing getRoot() to setContentView.
     */
    public static ActivitySettingAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach even when attachToParent is true, since attaching there
     * would make inflate return parent instead of the layout root that bind must receive; the view
     * is added by hand afterward. A non-null parent still lets the inflater create LayoutParams
     * suited to it. attachToParent true with a null parent fails with NullPointerException at
     * parent.addView.
     */
    public static ActivitySettingAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_setting_area, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same RelativeLayout that bind received, which inflate has already added to
     * parent when attachToParent was true.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
