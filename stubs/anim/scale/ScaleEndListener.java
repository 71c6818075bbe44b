// Stand-in for the animation library's scale end listener (not served by any registry).
package anim.scale;

public interface ScaleEndListener {
    void onAnimationEnd(float startScaleX, float startScaleY, boolean animing);
}
