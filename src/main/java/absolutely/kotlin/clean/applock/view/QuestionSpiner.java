/*
 * Dropdown that shows the chosen question in a text view and lists the choices in a popup window.
 * Touching the view opens the popup below it and flips the arrow up. Picking a row writes its text
 * into the view, stores the row position as questionIndex on the listener's activity, and closes
 * the popup. setAdapter must run before use, since it fills the list and shows the first item, and
 * the popup width follows the view's width on each layout.
 */
package absolutely.kotlin.clean.applock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import absolutely.kotlin.clean.applock.R;
import app.ViewIds;
import app.lock.header.QuestionSpinnerListener;
import app.lock.menu.SpinnerDismissListener;
import app.lock.menu.SpinnerKeyListener;
import app.lock.menu.SpinnerTouchListener;
import app.device.ScreenUtils;

import java.util.HashMap;

public final class QuestionSpiner extends LinearLayout implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView chosenText = (TextView)this.getCachedView(ViewIds.tvChoose);
		chosenText.setText(this.adapter.getItem(position));
		ItemClickListener listener = this.itemClickListener;
		// Any listener set here must be a QuestionSpinnerListener, because of the cast on the next
		// line.
		if(listener != null) {
			((QuestionSpinnerListener) listener).activity.questionIndex = position;
		}

		this.dismissPopup();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, not only a tap, shows the popup, shifted 4dp left and 8dp down from
		// the view's bottom-left corner.
		this.popupWindow.showAsDropDown(this, -ScreenUtils.Companion.dpToPx(4.0F), ScreenUtils.Companion.dpToPx(8.0F));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
		ImageView arrow = (ImageView)this.getCachedView(ViewIds.imageView);
		arrow.setImageResource(R.drawable.ic_arrow_drop_up);
		return super.onTouchEvent(event);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int width = this.getWidth();
		// 8dp wider than the view, so together with the 4dp left shift it overhangs by 4dp on each
		// side.
		this.popupWindow.setWidth(ScreenUtils.Companion.dpToPx(8.0F) + width);
	}

	public final void setAdapter(ArrayAdapter<String> spinnerAdapter) {
		this.adapter = spinnerAdapter;
		this.listView.setAdapter(spinnerAdapter);
		TextView chosenText = (TextView)this.getCachedView(ViewIds.tvChoose);
		// Shows the first choice as the initial selection, so the adapter is expected to hold at
		// least one item.
		chosenText.setText(spinnerAdapter.getItem(0));
	}

	public final void setOnItemClickLisner(ItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	/**
	 * Child lookups go through a lazily created map keyed by view id.
	 */
	public View getCachedView(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}

		// An id missing from the layout stores null, which the next call treats as a miss and
		// looks up again.
		View view = (View)this.viewCache.get(id);
		if(view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public final void dismissPopup() {
		this.popupWindow.dismiss();
	}

	// Notified when a question is picked from the list.
	public interface ItemClickListener {
	}

	public QuestionSpiner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.spinner_layout, this);
		// The choices are shown in a popup list below the spinner.
		View popupView = LayoutInflater.from(context).inflate(R.layout.questioncontent_simple_spinner_dropdown_item, this, false);
		popupView.setFocusableInTouchMode(true);
		// Key, touch and dismiss handling live in separate listener classes, each given this
		// spinner.
		popupView.setOnKeyListener(new SpinnerKeyListener(this));
		this.listView = (ListView)popupView.findViewById(R.id.listView);
		this.listView.setOnItemClickListener(this);
		// Content-sized at first; the width is replaced on every layout pass.
		this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.popupWindow.setAnimationStyle(2131558794);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
		this.popupWindow.setTouchInterceptor(new SpinnerTouchListener(this));
		this.popupWindow.setOnDismissListener(new SpinnerDismissListener(this));
	}

	public HashMap viewCache;
	public ItemClickListener itemClickListener;
	public PopupWindow popupWindow;
	public ArrayAdapter<String> adapter;
	public ListView listView;

	public QuestionSpiner(Context context) {
		this(context, null, 0);
	}

	public QuestionSpiner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

}
