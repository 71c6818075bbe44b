/*
 * Paints the shimmer from a FocusedShimmerGradient over a rectangle, oval or rounded rectangle.
 * playFocusedAnimation lays the view out at the given bounds, stops and replaces any earlier
 * gradient, puts its shader on mPaint and starts it. The gradient then calls invalidParentView on
 * animation frames, and draw paints the shape only while the gradient reports that it is
 * animating.
 */
package com.ralsadex.ff.component.animer.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public final class FocusedShimmerView extends View {
	public static final int SHAPE_RECT = 0;

	/**
	 * Shimmer is drawn as an oval
	 */
	public static final int SHAPE_OVAL = 1;

	public static final int SHAPE_ROUND_RECT = 2;


	/**
	 * Holds the gradient shader and, while drawing, the alpha taken from getAlpha.
	 */
	public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public FocusedShimmerGradient shimmerGradient;
	public RectF rectF;
	/**
	 * Receives the per-frame invalidations; it stays null until playFocusedAnimation runs.
	 */
	public View mParentView;
	public int mBorderRadius = 0;
	/**
	 * One of the SHAPE_ constants; it defaults to 0 (rectangle), and unknown values also draw a
	 * rectangle.
	 */
	public int mShimmerShape;

	public String TAG = "FocusedShimmerView";

	public FocusedShimmerView(Context context) {
		super(context);
	}

	// *API使用*
	// 设置聚焦渐变边缘圆角
	// param:[in]
	// int
	public void setBorderRadius(int borderRadius) {
		mBorderRadius = borderRadius;
	}

	/**
	 * Layout has to happen before the gradient is built, because its constructor reads this view's
	 * width and height. The view's left and top after layout become the gradient's canvas padding.
	 * perimeter is used as the rotation in degrees, and duration as mAverageSpeed.
	 */
	public void playFocusedAnimation(Rect socketBounds, View parentView, float perimeter, float gradientWidth, float
			alpha, float duration, int color) {
		if (FocusedShimmerGradient.isEnabled()) {
			attemptLayout(socketBounds.left, socketBounds.top, socketBounds.right, socketBounds.bottom);

			//初始化FocusedShimmerGradient
			if (null != shimmerGradient) {
				// The old gradient is ended so that it stops invalidating before it is replaced.
				shimmerGradient.stopAnimation();
			}
			shimmerGradient = new FocusedShimmerGradient(this, perimeter, gradientWidth, alpha, duration,
					getLeft(), getTop(), color);
			mParentView = parentView;
			setupAndPlayAnimation();
		}
	}

	public void setShimmerShape(int shape) {
		mShimmerShape = shape;
	}

	public final void setupAndPlayAnimation() {
		if (shimmerGradient != null) {
			// 仅初始化Shader
			if (mPaint.getShader() == null || (!shimmerGradient.getGradient().equals(mPaint.getShader()))) {
				mPaint.setShader(shimmerGradient.getGradient());
			}

			shimmerGradient.setupAndPlayAnimation();
		}

	}

	/**
	 * Called by the gradient's update listener; postInvalidateOnAnimation schedules the parent's
	 * redraw for the next frame, and without a parent nothing is redrawn.
	 */
	public void invalidParentView() {
		if (getParentView() != null) {
			getParentView().postInvalidateOnAnimation();
		}
	}

	public final View getParentView() {
		return mParentView;
	}

	public final void stopAnimation() {
		// Stops only a gradient that is bound to this view.
		if (shimmerGradient != null && shimmerGradient.getAttachedView() == this) {
			shimmerGradient.stopAnimation();
		}
	}

	/**
	 * Calls layout only when some edge differs, and returns whether it did.
	 */
	private boolean attemptLayout(int left, int top, int right,
	                              int bottom) {
		final boolean needsLayout = getLeft() != left || getRight() != right || getTop() != top ||
				getBottom() != bottom;
		if (needsLayout) {
			layout(left, top, right, bottom);
			return true;
		}
		return false;
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);

		//进行渐变效果绘制&&(满足条件才绘制)
		if ((mPaint.getShader() != null) && (shimmerGradient != null)) {
			//获取绘制过程动态透明度
			if (shimmerGradient.isAniming()) {
				float alpha = shimmerGradient.getAlpha();
				// Fades the view and the paint together; for example, alpha 0.552 gives a paint
				// alpha of 140.
				setAlpha(alpha);
				mPaint.setAlpha((int) (alpha * 255));

				//进行绘制
				if (null == rectF) {
					rectF = new RectF();
				}
				// Uses the same left and top that the gradient got as padding, so the shape and
				// the band share one coordinate frame.
				rectF.set(getLeft(), getTop(), getRight(), getBottom());
				switch (mShimmerShape) {
					case SHAPE_OVAL:
						canvas.drawOval(rectF, mPaint);
						break;
					case SHAPE_ROUND_RECT:
						canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, mPaint);
						break;
					case SHAPE_RECT:
						canvas.drawRect(rectF, mPaint);
						break;
					default: // default is rectangle
						canvas.drawRect(rectF, mPaint);
						break;
				}
			}

		}
	}
}
