package com.lorvilia.prestashop_app.activity;

import androidx.viewpager.widget.ViewPager;

class AutoScrollTask implements Runnable {
    final HomeActivity.AutoSlideTask owner;

    AutoScrollTask(HomeActivity.AutoSlideTask autoSlideTask) {
        owner = autoSlideTask;
    }

    @Override
    public void run() {

        int position = owner.homeActivity.dotListener.getCurrentPosition();

        owner.currentSlide = position + 1;

        // When holdCurrentSlide is set, this tick stays on the current slide instead of advancing,
        // and clears the flag so the next tick advances.
        if (owner.homeActivity.holdCurrentSlide) {
            owner.currentSlide = position;
            owner.homeActivity.holdCurrentSlide = false;
        }

        if (position > owner.slideCount) {
            owner.homeActivity.timer.cancel();
        } else {
            ViewPager viewPager = owner.homeActivity.binding.pager;
            // Index slideCount - 1 is the last slide; with 4 slides, advancing from position 3 wraps
            // back to 0.
            if (owner.currentSlide == owner.slideCount) {
                // wrap around to the first slide
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(owner.currentSlide);
            }
        }
    }
}
