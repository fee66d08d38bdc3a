/*
 * Builds an ad banner from a ViewPager and a row of dot ImageViews: setData makes one page, an
 * image with a title strip, and one dot per ADBean, and the pager's page-change listener keeps the
 * dots in step with the shown page. Every page move goes through move, called by the optional
 * arrow buttons and by the self-reposting auto-scroll runnable, and wraps at both ends. hideTitle
 * acts only on pages already built, so it has to follow setData.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.meilixiantao.R;
import tsou.lib.bean.ADBean;

/**
 * The ad banner: a page per ad with its image and title, and a dot per ad, the current one marked.
 */
public class ADLayout extends FrameLayout {
	/**
	 * Milliseconds between automatic moves, and also the delay before the first one.
	 */
	private static final int SCROLL_DELAY = 3000;

	private ViewPager mPager;
	private LinearLayout mPointLayout;
	private List<View> mPages = new ArrayList<View>();

	/**
	 * Reposts itself after each move, so once started it keeps running until it is removed with
	 * removeCallbacks.
	 */
	private Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			move(1);
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager);
		mPointLayout = new LinearLayout(context);
		addView(mPointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// Fires for swipes and for setCurrentItem alike, so the dots follow both.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markPoint(position);
			}
		});
	}

	/**
	 * Shows the ads, from the first.
	 */
	public void setData(List<ADBean> list) {
		// Clearing first makes a repeated call replace the ads rather than append to them; an
		// empty list leaves no pages and no dots.
		mPages.clear();
		mPointLayout.removeAllViews();
		for (ADBean bean : list) {
			FrameLayout page = new FrameLayout(getContext());
			XImageView image = new XImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageURL(bean.getLogo());
			page.addView(image);
			TextView title = new TextView(getContext());
			title.setText(bean.getTitle());
			title.setTextColor(Color.WHITE);
			title.setBackgroundColor(0x80000000);
			// The title is the page's second child, index 1, which hideTitle relies on.
			page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			mPages.add(page);
			ImageView point = new ImageView(getContext());
			point.setPadding(4, 4, 4, 4);
			mPointLayout.addView(point);
		}
		// A fresh adapter on each call puts the pager back at page 0, and the dots for that are
		// set explicitly below rather than left to the listener.
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each position has one prebuilt view, so the same view is added and returned as
				// the key that isViewFromObject matches by identity.
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		markPoint(0);
	}

	private void markPoint(int position) {
		for (int i = 0; i < mPointLayout.getChildCount(); i++) {
			((ImageView) mPointLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.tb3 : R.drawable.tb4);
		}
	}

	/** Moves step pages on, round from the last to the first and back. */
	private void move(int step) {
		// Adding count before the modulo keeps a step of -1 from going negative: with 2 pages,
		// from page 0 a step of -1 gives (0 - 1 + 2) % 2 = 1, and from page 1 a step of 1 gives (1
		// + 1 + 2) % 2 = 0. With no pages nothing moves.
		int count = mPages.size();
		if (count > 0) {
			mPager.setCurrentItem((mPager.getCurrentItem() + step + count) % count);
		}
	}

	public void hideTitle() {
		for (View page : mPages) {
			((ViewGroup) page).getChildAt(1).setVisibility(GONE);
		}
	}

	public void hidePoint() {
		mPointLayout.setVisibility(GONE);
	}

	/**
	 * Adds the previous and next controls.
	 */
	public void openNavigator() {
		addNavigator("<", -1, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addNavigator(">", 1, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	private void addNavigator(String text, final int step, int gravity) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				move(step);
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
	}

	/**
	 * Moves to the next ad every few seconds.
	 */
	public void openAutoScroll() {
		// Removing first keeps a second call from starting a second chain that would double the
		// rate.
		removeCallbacks(mAutoScroll);
		postDelayed(mAutoScroll, SCROLL_DELAY);
	}

	public LinearLayout getADPointLayout() {
		return mPointLayout;
	}
}
