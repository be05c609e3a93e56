/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, both added in the
 * constructor. Touch moves at the top grow the header container's height, scaled down by
 * OFFSET_RATIO. Releasing past the header's layout height enters the refreshing state and calls
 * onRefresh; otherwise the header collapses. The footer starts loading when tapped or when
 * scrolling stops with it on screen. mPullRefreshing and mPullLoading block repeat callbacks until
 * the owner calls stopRefresh or stopLoadMore, which reset the header and footer views.
 */
package com.example.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ry_heart.R;

/**
 * ListView with pull to refresh and load more: pulling the header down past its height and letting
 * go calls onRefresh(); reaching or tapping the footer calls onLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	// 下拉的距离按此比例折算成头部的高度
	private final static float OFFSET_RATIO = 1.8f;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no finger position is known yet; every release sets it back to -1.
	 */
	private float mLastY = -1;

	// 头部
	private View mHeaderContainer, mHeaderViewContent, mHeaderArrow, mHeaderProgressBar;
	private TextView mHeaderHintView, mHeaderTimeView;
	/**
	 * mHeaderViewHeight is the release threshold and also the height held while refreshing.
	 * mVisibleHeight is the container height now shown and never goes below zero.
	 */
	private int mHeaderViewHeight, mVisibleHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mPullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderViewContent = header.findViewById(R.id.xlistview_header_content);
		// The container is the view whose height grows and shrinks; the content keeps the fixed
		// height read a few lines below.
		mHeaderContainer = (View) mHeaderViewContent.getParent();
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderViewHeight = mHeaderViewContent.getLayoutParams().height;
		addHeaderView(header);

		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterProgressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void setVisibleHeight(int height) {
		// Pulling back up can give negative heights, which are clamped to zero here.
		mVisibleHeight = Math.max(height, 0);
		mHeaderContainer.getLayoutParams().height = mVisibleHeight;
		mHeaderContainer.requestLayout();
	}

	private void startLoadMore() {
		// Blocks a second onLoadMore, for example from a tap and a scroll stop both reaching the
		// footer, until stopLoadMore clears the flag.
		if (!mPullLoading) {
			mPullLoading = true;
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText(R.string.xlistview_header_hint_loading);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下可能落在某一行上，那时本方法从移动开始收到事件
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部下拉时拉开头部
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mVisibleHeight > 0 || deltaY > 0)) {
				// A move of 90 px adds 50 px of header. A negative deltaY shrinks it instead, but
				// the condition above only allows that while part of the header is still shown.
				setVisibleHeight(mVisibleHeight + (int) (deltaY / OFFSET_RATIO));
				// The hint switches between ready and normal whenever the height crosses the
				// threshold, in either direction.
				mHeaderHintView.setText(mVisibleHeight > mHeaderViewHeight
						? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		// ACTION_UP, ACTION_CANCEL and every other action value are treated here as a release.
		default:
			// 松手：超过头部高度就刷新，否则收起
			mLastY = -1;
			if (!mPullRefreshing && mVisibleHeight > mHeaderViewHeight) {
				mPullRefreshing = true;
				mHeaderArrow.setVisibility(View.INVISIBLE);
				mHeaderProgressBar.setVisibility(View.VISIBLE);
				mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
				// The header snaps back to exactly its full height so the loading indicator stays
				// visible while the listener works; later releases change nothing until
				// stopRefresh.
				setVisibleHeight(mHeaderViewHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		// The event still reaches ListView, so scrolling and row clicks keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer, so this fires when the footer is the last
			// visible row. With two data rows the count is 4, so the last visible position must be
			// 3.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
