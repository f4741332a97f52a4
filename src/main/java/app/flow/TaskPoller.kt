/*
 * Turns pointer input into tap callbacks. For each gesture it waits for a press in which all
 * pointers have just gone down, consumes that press and reports its position. It then consumes the
 * matching release.
 */
package app.flow

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown

abstract class TaskPoller {
    companion object {
        suspend fun AwaitPointerEventScope.await(): PointerInputChange {
            return awaitFirstItem()
        }
        // Waits for a press event in which every pointer has just gone down and returns its first change
        private suspend fun AwaitPointerEventScope.awaitFirstItem(): PointerInputChange {
            // Loops until a qualifying event arrives; moves, releases and presses while another
            // pointer is already down are skipped.
            while (true) {
                val batch = awaitPointerEvent()
                if (batch.type == PointerEventType.Press && batch.changes.all { it.changedToDown() }) {
                    // Only the first change is returned, even for a multi-pointer press.
                    return batch.changes[0]
                }
            }
        }
        suspend fun observeState(flow: PointerInputScope, v: (Offset) -> Unit) {
            flow.awaitEachGesture {
                val task = await()
                task.consume()
                v(task.position)
                // This is null when the gesture is cancelled, so nothing is consumed in that case.
                waitForUpOrCancellation()?.consume()
            }
        }
    }
}
