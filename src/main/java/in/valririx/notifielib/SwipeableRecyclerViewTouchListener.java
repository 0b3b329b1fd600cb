/*
 * Turns the touch stream of a RecyclerView into swipes: the view feeds each event to
 * handleTouchEvent through both the intercept and the touch callbacks. A down on a row that the
 * listener allows starts a VelocityTracker; moves then decide whether the gesture is a swipe and
 * drag the row; an up either slides the row out or back, and reset clears the gesture state each
 * time. Each slide-out raises a counter and the end of its animation lowers it, so performDismiss
 * reports all rows in one batch once the count is back to zero. A scroll listener pauses new
 * swipes while the list is being dragged.
 */
package in.valririx.notifielib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Swipe-to-dismiss for the rows of a RecyclerView. A row dragged past half the list's width, or
 * flung sideways, slides out and is reported to the listener; anything shorter slides back. Taps
 * still reach the rows, and swiping is off while the list scrolls.
 */
public class SwipeableRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    public interface SwipeListener {
        boolean canSwipe(int position);

        void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions);
    }

    /**
     * All thresholds come from ViewConfiguration, so they scale with screen density.
     */
    private int mSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private long mAnimationTime;

    private RecyclerView mRecyclerView;
    private SwipeListener mSwipeListener;
    /**
     * Starts at 1 so the first event reads the list width, and so the division in the alpha step
     * never divides by zero.
     */
    private int mViewWidth = 1;

    /** Rows that have slid out and wait until every running slide has ended. */
    private List<PendingDismiss> mPendingDismisses = new ArrayList<>();
    /**
     * Number of slide-out animations still running; performDismiss counts it down.
     */
    private int mDismissAnimationRefCount = 0;

    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * Signed slop taken off the drag so the row moves from the point where the swipe began rather
     * than jumping by the slop.
     */
    private int mSwipingSlop;
    private VelocityTracker mVelocityTracker;
    private int mDownPosition;
    private View mDownView;
    private boolean mPaused;

    public SwipeableRecyclerViewTouchListener(RecyclerView recyclerView, SwipeListener listener) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        mSlop = vc.getScaledTouchSlop();
        // A fling must be 16 times the system minimum: with a minimum of 50 px/s that is 800 px/s.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mRecyclerView = recyclerView;
        mSwipeListener = listener;

        // A vertical scroll must not turn into a swipe.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only active dragging of the list pauses; settling or idle lets swipes start
                // again.
                mPaused = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Returning true here makes the RecyclerView send the rest of the gesture to onTouchEvent.
        return handleTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        handleTouchEvent(motionEvent);
    }

    /**
     * Left empty, so a disallow request does not stop this listener from seeing events.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Returns true once the gesture is a swipe, so the RecyclerView takes the events from then on
     * and the row gets a cancel instead of a click.
     */
    private boolean handleTouchEvent(MotionEvent motionEvent) {
        // Read again while below 2, which covers a list not yet laid out (width 0).
        if (mViewWidth < 2) {
            mViewWidth = mRecyclerView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mPaused) {
                    break;
                }
                // The row is found with view coordinates, but the deltas below use raw screen
                // coordinates, which stay steady while the row itself moves.
                mDownView = mRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (mDownView != null) {
                    mDownX = motionEvent.getRawX();
                    mDownY = motionEvent.getRawY();
                    mDownPosition = mRecyclerView.getChildAdapterPosition(mDownView);
                    // A row with no adapter position or one the listener refuses gets no tracker,
                    // so the rest of its gesture is ignored by the null checks below.
                    if (mDownPosition != RecyclerView.NO_POSITION && mSwipeListener.canSwipe(mDownPosition)) {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(motionEvent);
                    } else {
                        mDownView = null;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // No tracker means the gesture did not start on a swipeable row.
                if (mVelocityTracker == null) {
                    break;
                }
                if (mDownView != null && mSwiping) {
                    slideBack(mDownView);
                }
                reset();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - mDownX;
                mVelocityTracker.addMovement(motionEvent);
                // Units of 1000 give pixels per second, the unit of the fling limits.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // mViewWidth / 2 is integer division: for a width of 1080 a drag over 540 px
                // dismisses, in the drag's direction.
                if (Math.abs(deltaX) > mViewWidth / 2 && mSwiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                        && absVelocityY < absVelocityX && mSwiping) {
                    // A fling counts only in the direction the row was dragged.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // When dismiss is true, the velocity's sign equals the drag's, so this matches
                    // the drag direction.
                    dismissRight = velocityX > 0;
                }
                // Saved because reset clears mSwiping before the return.
                boolean wasSwiping = mSwiping;
                if (dismiss && mDownPosition != RecyclerView.NO_POSITION) {
                    // Copied into finals because reset clears the fields long before the animation
                    // ends.
                    final View downView = mDownView;
                    final int downPosition = mDownPosition;
                    final boolean toRight = dismissRight;
                    // Raised before the animation starts; onAnimationEnd lowers it through
                    // performDismiss.
                    ++mDismissAnimationRefCount;
                    downView.animate()
                            .translationX(toRight ? mViewWidth : -mViewWidth)
                            .alpha(0)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The animator is shared per view, so the listener is cleared
                                    // to stop a later animation of the same reused view from
                                    // dismissing again.
                                    downView.animate().setListener(null);
                                    performDismiss(downView, downPosition, toRight);
                                }
                            });
                } else if (mSwiping) {
                    // A swipe that was too short or too slow returns the row to its place.
                    slideBack(mDownView);
                }
                reset();
                // True consumes the up, so a swiped row gets no click.
                return wasSwiping;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused) {
                    break;
                }
                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;
                float deltaY = motionEvent.getRawY() - mDownY;
                // With a slop of 24, a move of 30 px sideways and 10 px down starts a swipe; 20 px
                // down does not, since 20 is not below 15.
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
                    // Keeps the parents from taking over the gesture once it is a swipe.
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    // With the same 24 px slop, a 30 px drag moves the row 6 px.
                    mDownView.setTranslationX(deltaX - mSwipingSlop);
                    // Fades to fully clear at half the width: a drag of a quarter width gives
                    // alpha 0.5, and the result is clamped to 0..1.
                    mDownView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mViewWidth)));
                    return true;
                }
                break;
            }
        }
        // True only mid-swipe, so a down or a plain tap is never taken from the rows.
        return mSwiping;
    }

    private void slideBack(View view) {
        // Clearing the listener keeps an earlier slide-out listener on this view from firing.
        view.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
    }

    private void reset() {
        if (mVelocityTracker != null) {
            // The tracker goes back to the system pool and must not be used after this.
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mDownView = null;
        // NO_POSITION marks that no row is held until the next down.
        mDownPosition = RecyclerView.NO_POSITION;
        mSwiping = false;
    }

    /**
     * Once the last running slide ends, reports every waiting row, highest position first, so the
     * listener can remove them by index. Rows swiped the other way are reported in their own call,
     * in that same descending order. The rows' views are then put back for reuse.
     */
    private void performDismiss(View dismissView, int dismissPosition, boolean toRight) {
        mPendingDismisses.add(new PendingDismiss(dismissPosition, dismissView, toRight));
        // Other slides are still running, so this row waits in the list.
        if (--mDismissAnimationRefCount > 0) {
            return;
        }
        Collections.sort(mPendingDismisses, new Comparator<PendingDismiss>() {
            @Override
            public int compare(PendingDismiss a, PendingDismiss b) {
                // Positions are never NO_POSITION here (checked before the slide), so the
                // subtraction cannot go wrong for these small ints.
                return b.position - a.position;
            }
        });
        // Each run of neighbours with the same direction becomes one call: pending 5 right, 3
        // left, 1 right gives three calls, [5], [3] and [1].
        int start = 0;
        while (start < mPendingDismisses.size()) {
            boolean right = mPendingDismisses.get(start).toRight;
            int end = start;
            while (end < mPendingDismisses.size() && mPendingDismisses.get(end).toRight == right) {
                end++;
            }
            int[] positions = new int[end - start];
            for (int i = start; i < end; i++) {
                positions[i - start] = mPendingDismisses.get(i).position;
            }
            if (right) {
                mSwipeListener.onDismissedBySwipeRight(mRecyclerView, positions);
            } else {
                mSwipeListener.onDismissedBySwipeLeft(mRecyclerView, positions);
            }
            start = end;
        }
        // Done after the listener calls so views the list reuses show fully and in place.
        for (PendingDismiss pendingDismiss : mPendingDismisses) {
            pendingDismiss.view.setAlpha(1f);
            pendingDismiss.view.setTranslationX(0);
        }
        // Emptied so the next batch starts fresh.
        mPendingDismisses.clear();
    }

    /**
     * One row that has slid out: its adapter position, its view and its direction.
     */
    private static class PendingDismiss {
        int position;
        View view;
        boolean toRight;

        PendingDismiss(int position, View view, boolean toRight) {
            this.position = position;
            this.view = view;
            this.toRight = toRight;
        }
    }
}
