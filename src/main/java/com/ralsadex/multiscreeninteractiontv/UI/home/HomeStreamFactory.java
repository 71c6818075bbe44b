/*
 * Maps each stream bean class to an integer view type and builds the matching view holder for that
 * type. The adapter first asks getType for a bean's type and passes that type to createViewHolder.
 * It then calls onBindView, which lets the bean fill its own binding. Each type inflates one item
 * layout, looks up its required child views and wraps them in a binding. The class-to-type table
 * is filled once in the constructor and only read afterwards.
 */
package com.ralsadex.multiscreeninteractiontv.UI.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeFunctionsListCardBean;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamBaseBean;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamLargeCardBean;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamSmallCardBean;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.GlowCardBinding;
import app.binding.GlowImageBinding;
import app.binding.GlowRowBinding;
import app.binding.GlowTextBinding;

import java.util.HashMap;
import java.util.Map;

public class HomeStreamFactory {

    public static final int TYPE_LARGE_CARD = 2;
    public static final int TYPE_SMALL_CARD = 3;

    public static final int TYPE_FUNCTIONS_LIST = 1;
    /**
     * Keyed by exact runtime class, so a subclass of a registered bean has no entry and getType
     * rejects it.
     */
    public final Map<Class, Integer> mTypeMap;

    public HomeStreamFactory() {
        mTypeMap = new HashMap<>();
        mTypeMap.put(HomeFunctionsListCardBean.class, TYPE_FUNCTIONS_LIST);
        mTypeMap.put(HomeStreamLargeCardBean.class, TYPE_LARGE_CARD);
        mTypeMap.put(HomeStreamSmallCardBean.class, TYPE_SMALL_CARD);
    }

    /**
     * Inflates against the parent without attaching, since RecyclerView attaches holders itself.
     * Child views are looked up in a fixed order, and the first one found missing decides the
     * exception message. An unregistered type is rejected before any inflation.
     */
    public BindingViewHolder<? extends ViewBinding> createViewHolder(ViewGroup parent, int type) throws IllegalArgumentException {
        String missingId;
        switch (type) {
            case TYPE_FUNCTIONS_LIST: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_functions_list, parent, false);
                View functionOne = view.findViewById(R.id.function_one);
                if (functionOne != null) {
                    GlowImageBinding first = GlowImageBinding.bind(functionOne);
                    View functionThree = view.findViewById(R.id.function_three);
                    if (functionThree != null) {
                        GlowImageBinding third = GlowImageBinding.bind(functionThree);
                        View functionTwo = view.findViewById(R.id.function_two);
                        if (functionTwo != null) {
                            GlowImageBinding second = GlowImageBinding.bind(functionTwo);
                            // The three bindings are passed in the order one, three, two, and that
                            // order has to match the GlowRowBinding constructor. The root must be
                            // a LinearLayout or the cast fails.
                            return new BindingViewHolder<>(new GlowRowBinding((LinearLayout) view, first, third, second));
                        }
                        missingId = "functionTwo";
                    } else {
                        missingId = "functionThree";
                    }
                } else {
                    missingId = "functionOne";
                }
                break;
            }
            case TYPE_SMALL_CARD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_small_card, parent, false);
                // The root of item_home_small_card is cast to AllCellsGlowLayout below, so that
                // layout's root element must be of that type.
                ConstraintLayout smallBg = (ConstraintLayout) view.findViewById(R.id.con_small_bg);
                if (smallBg != null) {
                    TCLTextView content = (TCLTextView) view.findViewById(R.id.tv_smcard_content);
                    if (content != null) {
                        TCLTextView title = (TCLTextView) view.findViewById(R.id.tv_smcard_title);
                        if (title != null) {
                            return new BindingViewHolder<>(new GlowTextBinding((AllCellsGlowLayout) view, smallBg, content, title));
                        }
                        missingId = "tvSmcardTitle";
                    } else {
                        missingId = "tvSmcardContent";
                    }
                } else {
                    missingId = "conSmallBg";
                }
                break;
            }
            case TYPE_LARGE_CARD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_large_card, parent, false);
                ConstraintLayout largeBg = (ConstraintLayout) view.findViewById(R.id.con_large_bg);
                if (largeBg != null) {
                    // The large card's root is cast the same way, so item_home_large_card also
                    // needs an AllCellsGlowLayout root.
                    ShapeableImageView qrCode = (ShapeableImageView) view.findViewById(R.id.qr_code);
                    if (qrCode != null) {
                        TCLTextView tip = (TCLTextView) view.findViewById(R.id.tv_tip);
                        if (tip != null) {
                            return new BindingViewHolder<>(new GlowCardBinding((AllCellsGlowLayout) view, largeBg, qrCode, tip));
                        }
                        missingId = "tvTip";
                    } else {
                        missingId = "qrCode";
                    }
                } else {
                    missingId = "conLargeBg";
                }
                break;
            }
            default:
                // Reached for any type other than 1, 2 or 3, so a new entry in mTypeMap also needs
                // a case here.
                throw new IllegalArgumentException("You should register new type in HomeStreamFactory first");

        }
        // the inflated layout lacks a view its binding requires
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public int getType(HomeStreamBaseBean bean) throws IllegalArgumentException {
        // Example: a HomeStreamSmallCardBean yields 3, which createViewHolder turns into
        // item_home_small_card. A null bean fails on getClass with a NullPointerException before
        // the lookup.
        Integer type = mTypeMap.get(bean.getClass());
        if (type != null) {
            return type;
        } else {
            throw new IllegalArgumentException("You should register new type in HomeStreamFactory first");
        }
    }

    /**
     * Ties the holder's binding type to the bean's type parameter and lets the bean bind itself;
     * the factory adds no logic of its own.
     */
    public <T extends ViewBinding> void onBindView(Context context, BindingViewHolder<T> viewHolder, HomeStreamBaseBean<T> homeStreamBaseBean) {
        homeStreamBaseBean.onBindView(context, viewHolder);
    }

}
