/*
 * A vertical list of placeholder rows sits under a title bar and is stepped through one row at a
 * time by an animation. The first onLayout builds it once: the row count comes from the measured
 * height, and each row gets a matching hidden icon in the title's icon strip. The rows are chained
 * top-to-bottom below the title with a ConstraintSet. Each call to playAnimation uses animLog as
 * the index of the next row: it shrinks that row, slides its icon into view, moves every later row
 * up one slot and then advances animLog.
 */
package absolutely.kotlin.clean.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import absolutely.kotlin.clean.R;
import app.ViewIds;
import app.device.ScreenUtils;
import app.ui.tabs.GuideAnimEndListener;
import app.ui.tabs.GuideListener;
import app.ui.tabs.GuideScaleRunnable;

import java.util.ArrayList;
import java.util.List;

public final class MessageGuideView extends ConstraintLayout {
    public String tag = "MessageGuideView";
    public View itemTitle;
    public int mHeight;
    public int mWidth;
    public boolean haveView;
    /**
     * Row icons are picked by index modulo the array length, so with four entries row 5 reuses the
     * second icon.
     */
    public Integer[] icon = {
            R.drawable.icon_feed_1,R.drawable.icon_feed_2,R.drawable.icon_feed_3,R.drawable.icon_feed_4
    };
    /**
     * Rows in top-to-bottom order; playAnimation indexes this list by animLog.
     */
    public List<View> itemViews = new ArrayList<>();
    /**
     * Icons in the title strip, parallel to itemViews, so index i here pairs with row i.
     */
    public List<View> listIconView = new ArrayList<>();
    /**
     * Reserved above the rows: it is part of both the row-count formula and the title's top
     * margin.
     */
    public int imgTitleHeight = ScreenUtils.Companion.dp(44);

    /**
     * Index of the row the next playAnimation call will animate; it starts at 0 and is raised by
     * one per call.
     */
    public int animLog ;
    public GuideListener listener;

    public final void setIcon(Integer[] icons) {
        this.icon = icons;
    }

    public final void setListIconView(List<View> list) {
        this.listIconView = list;
    }

    public MessageGuideView(Context context) {
        this(context,null,0);
    }

    public MessageGuideView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public MessageGuideView(Context context, AttributeSet attributeSet,int defStyle) {
        super(context,attributeSet,defStyle);
        // Inflated without a parent, so it stays detached until onLayout adds it and gives it
        // ConstraintLayout params.
        itemTitle = LayoutInflater.from(context).inflate(R.layout.guide_top_view,null);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_list_list,this);
        // Before the first layout the view has no size, so these read 0. The real values arrive
        // from onSizeChanged, which runs ahead of the first onLayout.
        mHeight = getHeight();
        mWidth =getWidth();
        this.mHeight = this.getHeight();
        this.mWidth = this.getWidth();
    }

    public final int getAnimLog() {
        return this.animLog;
    }

    public final void setAnimLog(int animLog) {
        this.animLog = animLog;
    }

    @Override
    public void onLayout(boolean changed, int l, int t,int r,int b) {
        super.onLayout(changed, l, t,r,b);

        // Number of item rows that fit below the title
        int height = (mHeight - (ScreenUtils.Companion.dp(16) + imgTitleHeight)) * 2 / (ScreenUtils.Companion.dp(38) * 3) - 1;

        // addView here triggers further layout passes, and this flag keeps the rows from being
        // built more than once. With dp(n) taken as n pixels, mHeight 600 gives (600-60)*2/114 - 1
        // = 9 - 1 = 8 rows. A height too small for the formula gives zero or fewer, and then no
        // rows are built.
        if(!haveView) {
            haveView = true;
            itemViews.clear();
            for(int  i= 0; i<height;i++){
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.phone_item_layout,null);
                // ConstraintSet links views by id, so each row and the title need distinct ids.
                inflate.setId(65520 + i);
                ((ImageView)inflate.findViewById(ViewIds.phone_icon)).setImageResource(icon[i % icon.length]);
                itemViews.add(inflate);
                addView(inflate);

                // One hidden 14dp icon per row is added to the title's llIcon strip; playAnimation
                // reveals it when its row is animated.
                ImageView listItem = new ImageView(getContext());
                listItem.setVisibility(View.INVISIBLE);
                listItem.setImageResource(icon[i % icon.length]);
                ((LinearLayout)itemTitle.findViewById(ViewIds.llIcon)).addView(listItem);
                listIconView.add(listItem);

                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams( ScreenUtils.Companion.dp(14) , ScreenUtils.Companion.dp(14));
                ((LinearLayout.LayoutParams)layoutParams).leftMargin = ScreenUtils.Companion.dp(6);
                listItem.setLayoutParams(layoutParams);
            }

            addView(itemTitle);
            itemTitle.setId(65281);
            for (View view : itemViews) {
                // Width 0 lets the start and end constraints set the width. The 32dp height plus
                // the 6dp top margin gives a 38dp row pitch, which is the step playAnimation moves
                // rows by.
                ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ScreenUtils.Companion.dp(32));
                ((ConstraintLayout.LayoutParams)layoutParams).topMargin = ScreenUtils.Companion.dp(6);
                ((ConstraintLayout.LayoutParams)layoutParams).leftMargin = ScreenUtils.Companion.dp(32);
                ((ConstraintLayout.LayoutParams)layoutParams).rightMargin = ScreenUtils.Companion.dp(32);
                view.setLayoutParams(layoutParams);
            }

            ViewGroup.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ScreenUtils.Companion.dp(38));
            ((ConstraintLayout.LayoutParams)layoutParams2).topMargin = ScreenUtils.Companion.dp(16) + imgTitleHeight;
            ((ConstraintLayout.LayoutParams)layoutParams2).leftMargin = ScreenUtils.Companion.dp(32);
            ((ConstraintLayout.LayoutParams)layoutParams2).rightMargin = ScreenUtils.Companion.dp(32);
            ((ConstraintLayout.LayoutParams)layoutParams2).bottomMargin = ScreenUtils.Companion.dp(0);
            itemTitle.setLayoutParams(layoutParams2);

            // clone copies the children's current params so that only the added connections
            // change. The int sides are ConstraintSet constants: 6 START, 7 END, 3 TOP, 4 BOTTOM,
            // and 0 is the parent.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);



            int i2 = 0;
            for (View iv : itemViews) {
                int position = i2;
                i2++;

                View view =  iv;
                // The first row hangs from the title's bottom and each later row from the previous
                // row's bottom, forming a single vertical chain.
                if(position == 0) {
                    constraintSet.connect(view.getId(), 6, 0, 6);
                    constraintSet.connect(view.getId(), 7, 0, 7);
                    constraintSet.connect(view.getId(), 3, itemTitle.getId(), 4);
                }else {
                    constraintSet.connect(view.getId(), 6, 0, 6);
                    constraintSet.connect(view.getId(), 7, 0, 7);
                    constraintSet.connect(view.getId(), 3, itemViews.get(position-1).getId(),4);
                }
            }

            constraintSet.connect(itemTitle.getId(), 6, 0, 6);
            constraintSet.connect(itemTitle.getId(), 7, 0, 7);
            // The title's top attaches to the bottom of the view with id nav_host_fragment, and
            // the whole stack follows it.
            constraintSet.connect(itemTitle.getId(), 3, R.id.nav_host_fragment,4);
            constraintSet.applyTo(this);

            // ConstraintLayout.setConstraintSet
            setConstraintSet(null);

            // Posted once, after the views are in place, because the haveView guard keeps this
            // branch from running again.
            getHandler().postDelayed(new GuideScaleRunnable(this),250);
        }
    }

    @Override
    public void onSizeChanged(int w, int h,int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values feed the row-count formula in the next onLayout.
        mHeight = h;
        mWidth = w;
    }

    public final boolean getHaveView() {
        return this.haveView;
    }

    public final void setHaveView(boolean haveView) {
        this.haveView = haveView;
    }

    public final GuideListener getListener() {
        return this.listener;
    }


    public final void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public final int getImgTitleHeight() {
        return this.imgTitleHeight;
    }

    public final void setImgTitleHeight(int imgTitleHeight) {
        this.imgTitleHeight = imgTitleHeight;
    }

    public final int getMHeight() {
        return this.mHeight;
    }

    public final void setMHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public final int getMWidth() {
        return this.mWidth;
    }

    public final void setMWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public final Integer[] getIcon() {
        return this.icon;
    }

    public final List<View> getListIconView() {
        return this.listIconView;
    }

    /**
     * Requires animLog to be below the sizes of both itemViews and listIconView, or the get calls
     * throw. The title shows animLog + 1 through the scanning_add format.
     */
    public static final void playAnimation(final MessageGuideView guideListLayout){
        ((TextView)guideListLayout.itemTitle.findViewById(ViewIds.tv_title)).setText(Html.fromHtml(String.valueOf(guideListLayout.getResources().getString(R.string.scanning_add, String.valueOf(guideListLayout.animLog + 1)))));
        // The row being processed shrinks to half width and 70% height. No duration is set, so
        // ObjectAnimator's default is used.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(guideListLayout.itemViews.get(guideListLayout.animLog), "scaleX", new float[]{1f,0.5f});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(guideListLayout.itemViews.get(guideListLayout.animLog), "scaleY", new float[]{1f,0.7f});

        guideListLayout.listIconView.get(guideListLayout.animLog).setVisibility(View.VISIBLE);

        // The matching title icon becomes visible and slides left from 48dp to its place over
        // 500ms.
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(guideListLayout.listIconView.get(guideListLayout.animLog), "translationX", new float[]{ScreenUtils.Companion.dp(48) , 0f});
        ((ObjectAnimator)anim4).setDuration(500L);
        AnimatorSet animSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>();
        animatorList.add(anim1);
        animatorList.add(anim2);
        animatorList.add(anim4);
        // This row and every row after it move up one 38dp pitch from where the previous call left
        // them. For animLog 2 they go from -76dp to -114dp.
        for(int i = guideListLayout.animLog ; i<guideListLayout.itemViews.size();i++){
            ObjectAnimator anim = ObjectAnimator.ofFloat(guideListLayout.itemViews.get(i), "translationY", new float[]{((float)-ScreenUtils.Companion.dp(38) * guideListLayout.animLog) ,(-ScreenUtils.Companion.dp(38) * (((float)guideListLayout.animLog + 1)))});
            ((ObjectAnimator)anim).setDuration(500L);
            animatorList.add(anim);
        }
        // Raised before the set starts, so the end listener and the next call already see the
        // following index.
        guideListLayout.animLog = guideListLayout.animLog + 1;
        animSet.playTogether(animatorList);
        animSet.addListener(new GuideAnimEndListener(guideListLayout));
        animSet.start();
    }
}
