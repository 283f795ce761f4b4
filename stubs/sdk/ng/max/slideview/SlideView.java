// Stand-in for the ng.max.slideview slide-to-complete view (not served by the registry):
// a track with a thumb that follows the finger; a drag that reaches the end calls the listener.
package ng.max.slideview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SlideView extends FrameLayout {

  public interface OnSlideCompleteListener {
    void onSlideComplete(SlideView slideView);
  }

  private final TextView thumb;
  private OnSlideCompleteListener listener;
  private float downX;

  public SlideView(Context context) {
    this(context, null);
  }

  public SlideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.parseColor("#FFE0B2"));
    thumb = new TextView(context);
    thumb.setText("»");
    thumb.setTextColor(Color.WHITE);
    thumb.setGravity(Gravity.CENTER);
    thumb.setBackgroundColor(Color.parseColor("#E65100"));
    int size = (int) (48 * context.getResources().getDisplayMetrics().density);
    addView(thumb, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.START));
  }

  public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float travel = Math.max(0, getWidth() - thumb.getWidth());
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        thumb.setTranslationX(Math.max(0, Math.min(travel, event.getX() - downX)));
        return true;
      case MotionEvent.ACTION_UP:
        float moved = Math.max(0, event.getX() - downX);
        thumb.setTranslationX(0);
        if (moved >= travel * 0.9f && listener != null) {
          listener.onSlideComplete(this);
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        thumb.setTranslationX(0);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }
}
