/*
 * Lazily maps a source sequence. Each iterator it hands out opens its own source iterator and
 * applies the transformer to each element as next() pulls it. Nothing is cached, so iterating
 * twice calls the transformer twice per element and needs the source to allow a second iteration.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final Function1 transformer;


    public TransformingSequence(
            Sequence sequence,
            Function1 transformer
    ) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Static accessors through which the anonymous iterator below reads the enclosing instance's
     * source and transformer.
     */
    public static final Sequence getSource(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override

    public Iterator iterator() {
        return new Iterator() {
            private final Iterator sourceIterator;

            {
                // The source iterator is opened when iterator() is called, not on the first
                // hasNext().
                this.sourceIterator = TransformingSequence.getSource(TransformingSequence.this).iterator();

            }

            @Override
            public boolean hasNext() {
                return this.sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                Object arg = this.sourceIterator.next();
                // The transformer sees elements in source order, one call per next(); hasNext()
                // never calls it.
                return getTransformer(TransformingSequence.this).invoke(arg);
            }

            @Override
            public void remove() {
                // Removal is refused, so the source cannot be changed through the mapped view.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

            }
        };
    }
}
