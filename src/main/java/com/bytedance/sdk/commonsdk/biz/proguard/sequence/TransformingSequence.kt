/*
 * A lazy sequence: each source element is passed through transformer only when next() is called,
 * keeping the source's order and length. flatMap hands the source and the transformer to
 * FlattenSequence directly.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.sequence

import com.bytedance.sdk.commonsdk.biz.proguard.markers.ReadOnlyIteratorMarker

internal class TransformingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: Function1<T, R>) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R>, ReadOnlyIteratorMarker {
        private val iterator = sequence.iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }

    internal fun <E> flatMap(iterator: Function1<R, Iterator<E>>): Sequence<E> {
        return FlattenSequence(sequence, transformer, iterator)
    }
}
