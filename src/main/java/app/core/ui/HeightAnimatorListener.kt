package app.core.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**Grows the view's height until the target is reached, then switches it to wrap content**/
class HeightAnimatorListener(private val view: View, private val targetHeight: Int, private val layoutParams: ViewGroup.LayoutParams):ValueAnimator.AnimatorUpdateListener{

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val currentAnimator = valueAnimator.animatedValue as Int
        if(targetHeight>currentAnimator){
            layoutParams.height=currentAnimator
            view.layoutParams=layoutParams
        }else{
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams=layoutParams
        }
    }
}
