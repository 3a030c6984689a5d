package app.sequences;

/**
 * The base of the sequence builders: IteratorSequences makes sequences from iterators.
 */
abstract class SequenceBuilderBase {
}
