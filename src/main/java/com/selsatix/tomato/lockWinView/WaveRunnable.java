/*
 * Loop for a CircleWaveView's background thread. Every 10 ms it advances elapsed through a 1000 ms
 * cycle and eases it, then grows the stroke width toward maxRadius while fading alpha from 255
 * toward 0, and posts a redraw. It exits once running is cleared or another thread has become
 * waveThread.
 */
package com.selsatix.tomato.lockWinView;

/**
 * Underlay wave.
 */
class WaveRunnable implements Runnable {

    final CircleWaveView waveView;

    WaveRunnable(CircleWaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        final long timeStep = 10;
        final long time = 1000;
        float animProgress = 0f;
        while(waveView.running && waveView.waveThread == Thread.currentThread()) {
            waveView.elapsed += timeStep;

            if(waveView.elapsed >= time) {
                waveView.elapsed = 0;
            }

            animProgress = waveView.elapsed / (float) time;

            animProgress = waveView.interpolator.getInterpolation(animProgress);

            // For example, maxRadius 150 and an eased progress of 0.5 give a stroke width of 75
            // and an alpha of 127.
            waveView.strokeWidth = waveView.maxRadius * animProgress;
            waveView.paint.setStrokeWidth(waveView.strokeWidth);
            waveView.paint.setAlpha((int) (255 * (1f - animProgress)));

            waveView.postInvalidate();

            try {
                Thread.sleep(timeStep);
            } catch(InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
