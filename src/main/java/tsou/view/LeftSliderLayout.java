package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home content's container. It lies over the menu bar given to init and, opened, moves right
 * by that bar's width to show it.
 */
public class LeftSliderLayout extends FrameLayout {
	private View mMenu;
	private boolean mOpen;

	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(View menu) {
		mMenu = menu;
	}

	public void open() {
		mOpen = true;
		setTranslationX(mMenu.getWidth());
	}

	public void close() {
		mOpen = false;
		setTranslationX(0);
	}

	public boolean isOpen() {
		return mOpen;
	}
}
