/*
 * View flow block wrapping an optional FlowBlock, adding no behaviour.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class PageSetViewFlowBlock(data: FlowBlock?) : ViewFlowBlock(data)
