/*
 * Vertical list that moves a background view and reshapes its first item from its own scroll
 * events. Each constructor registers one scroll listener. Every scroll step moves the background
 * by the scroll delta and shrinks and fades the first item. When scrolling settles, the first item
 * is snapped fully in or fully out. The background moves only after attachBgView has supplied it
 * and its starting Y, which also seeds the running offset kept in top, and the snap is skipped
 * once the list has reached its end.
 */
package absolutely.kotlin.clean.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ScreenUtils;

public final class MyRecyclerView extends RecyclerView {

	public final void addScrollListener() {
		this.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Snapping waits for the idle state so it does not fight an ongoing drag or fling.
				if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					MyRecyclerView.updateHeaderPosition(MyRecyclerView.this, recyclerView);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				MyRecyclerView.scrollBg(MyRecyclerView.this, dy);
				MyRecyclerView.this.updateChildAnimation();
			}
		});
	}

	// Moves the background view with the scroll, kept between 0 and its start position.
	private final void setBg(int dy) {
		View view = this.bgView;
		if(view != null) {
			// top accumulates every delta unclamped; only the Y applied to the view is limited.
			// Example: star 300 and dy 50 give top 250 and the background at 250; a further dy of
			// -100 gives top 350, shown at 300.
			this.top = this.top - (float)dy;
			float y = this.top;
			if(y < 0.0F) {
				y = 0.0F;
			} else if(y > this.star) {
				view.setY(this.star);
				return;
			}

			view.setY(y);
		}

	}

	public static final void scrollBg(MyRecyclerView view, int dy) {
		view.setBg(dy);
	}

	// Shrinks and fades the first item while it scrolls off the top.
	public final void updateChildAnimation() {
		RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
		if(layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition() == 0) {
			View child = this.getChildAt(0);
			child.setVisibility(View.VISIBLE);
			float y = child.getY();
			int height = child.getHeight();
			float childHeight = (float)height;
			// Alpha falls three times as fast as scale. Example: height 100 and y -20 give alpha
			// 0.4 and scale 0.8; at y -40 alpha clamps to 0 while scale is 0.6.
			float alpha = (3 * y + childHeight) / childHeight;
			float scale = (y + childHeight) / childHeight;
			if(scale < 0.0F) {
				scale = 0.0F;
			}

			if(alpha < 0.0F) {
				alpha = 0.0F;
			}

			// Centre pivot makes the item shrink toward its middle rather than its top-left
			// corner.
			child.setPivotX((float)(child.getWidth() / 2));
			child.setPivotY((float)(height / 2));
			if(scale > 1.0F) {
				scale = 1.0F;
			}

			child.setScaleY(scale);
			child.setScaleX(scale);
			child.setAlpha(alpha);
		}

	}

	public final boolean isScrolledToEnd(RecyclerView recyclerView) {
		// True when the visible extent plus the offset covers the whole scroll range, meaning the
		// bottom is reached; a null list counts as not at the end.
		return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
	}

	public MyRecyclerView(Context context) {
		super(context);
		this.addScrollListener();
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addScrollListener();
	}

	public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.addScrollListener();
	}

	/**
	 * Until this runs bgView is null and setBg does nothing. top starts equal to star, so scroll
	 * deltas are measured from the starting Y, and the background is resized to the full screen
	 * height.
	 */
	public final void attachBgView(View bgView, float star) {
		this.bgView = bgView;
		this.star = star;
		this.top = this.star;
		ViewGroup.LayoutParams layoutParams = this.bgView.getLayoutParams();
		layoutParams.height = ScreenUtils.Companion.getScreenHeight();
		this.bgView.setLayoutParams(layoutParams);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public final View getBgView$app_googleplayRelease() {
		return this.bgView;
	}

	public final void setBgView$app_googleplayRelease(View bgView) {
		this.bgView = bgView;
	}

	public final float getStar$app_googleplayRelease() {
		return this.star;
	}

	public final void setStar$app_googleplayRelease(float star) {
		this.star = star;
	}

	public final String getTAG$app_googleplayRelease() {
		return this.tag;
	}

	public final void setTAG$app_googleplayRelease(String tag) {
		this.tag = tag;
	}

	public final float getTop$app_googleplayRelease() {
		return this.top;
	}

	public final void setTop$app_googleplayRelease(float top) {
		this.top = top;
	}

	// Once scrolling stops, snaps the first item either fully out of view or fully back in.
	public static final void updateHeaderPosition(MyRecyclerView view, RecyclerView recyclerView) {
		RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
		if(layoutManager != null && layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition() == 0) {
			View child = view.getChildAt(0);
			float y = child.getY();
			int height = child.getHeight();
			int negativeHeight = -height;
			// The division is on ints before the float conversion. Example: height 200 gives
			// halfway -100. At y -150 the list scrolls on by 50 so the item leaves the top; at y
			// -50 it scrolls back by 200, returning the item into view; y at exactly -100 or at 0
			// or above does nothing.
			float halfway = negativeHeight / 2;
			if(y < halfway) {
				if(!view.isScrolledToEnd(recyclerView)) {
					view.smoothScrollBy(0, (int)((float)height + y));
				}
			} else if(y > halfway && y < 0.0F && !view.isScrolledToEnd(recyclerView)) {
				view.smoothScrollBy(0, negativeHeight);
			}
		}
	}

	public String tag = "MyRecyclerView";
	/**
	 * Running background position, lowered by each scroll delta.
	 */
	public float top;
	/**
	 * Starting and highest Y the background may take.
	 */
	public float star;
	public View bgView;

}
