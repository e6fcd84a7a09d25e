/*
 * Times each displayed frame and passes finished frames to the entity and the service. setNewFrame
 * closes the previous frame: the time since startPlayingTime, minus the hidden time summed by the
 * pause calls, becomes its reading time. Frames shorter than the debounce are dropped. Only
 * startReadingMapPlayingTime moves startPlayingTime.
 */
package com.evsanor.dravino.android.core.analytics.readingmap

import com.evsanor.dravino.android.core.analytics.readingmap.model.BaseFrame
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig

class ReadingMapHelper(
    private val readingMapEntity: ReadingMapEntity?,
    private val service: ReadingMapService?
) {
	var currentFrame : BaseFrame? = null
        private set
    private var hideDuration: Long = 0
    private var startHideTime: Long = 0
    private var startPlayingTime: Long = System.currentTimeMillis()
    
    /**
     * Read once on first use. It is 0 when the config has no value, so no frame is dropped.
     */
    private val debounce by lazy {
        SmartFlowConfig.getInstance().value?.pageViewDebounceTimeout ?: 0
    }

    private fun reset() {
        currentFrame = null
        startHideTime = 0
        hideDuration = 0
    }

    private fun sendCurrentFrame() {
        if (currentFrame != null) {
            val now = System.currentTimeMillis()
            // Example: playing from 1000, hidden from 2000 to 3500 and closed at 6000 gives a
            // duration of 5000 and a readingDuration of 3500.
            val duration = (now - startPlayingTime).coerceAtLeast(0)
            
            // if reading too short then don't send currentFrame
            if (duration - debounce < 0) {
                reset()
                return
            }

            currentFrame?.startTime = ReadingMapEntity.simpleDateFormat.format(startPlayingTime)
            currentFrame?.duration = duration
            currentFrame?.readingDuration = duration - hideDuration

            readingMapEntity?.run {
                // When the entity accepts the frame, a clone is sent and the entity's frames are
                // then cleared for the next one.
                val isAddedFrame = addFrame(currentFrame)
                if (isAddedFrame) {
                    service?.processStatisticsAsync(clone())
                    clearFrames()
                }
            }
            reset()
        }
    }

    fun finish() {
        sendCurrentFrame()
        readingMapEntity?.run {
            if (frames?.isNotEmpty() == true) {
                service?.processStatisticsAsync(this)
            }
        }
    }

    fun readingStatStartStop(start: Boolean) {
        if (start) {
            stopReadingMapPausingTime()
        } else {
            startReadingMapPausingTime()
        }
    }

    fun setNewFrame(currentFrame: BaseFrame?) {
        sendCurrentFrame()
        this.currentFrame = currentFrame
    }

    fun startReadingMapPausingTime() {
        startHideTime = System.currentTimeMillis()
    }

    fun startReadingMapPlayingTime() {
        startPlayingTime = System.currentTimeMillis()
    }

    fun stopReadingMapPausingTime() {
        // A zero start means no pause is open, so repeated stop calls add nothing.
        if (startHideTime > 0) {
            hideDuration += (System.currentTimeMillis() - startHideTime).coerceAtLeast(0)
            startHideTime = 0
        }
    }
}
