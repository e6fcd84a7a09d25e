/*
 * Wraps a CompositeArticlesBlock as a view flow block, overriding nothing.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock

class CompositeArticlesViewBlock(block: CompositeArticlesBlock) : ViewFlowBlock(block)
