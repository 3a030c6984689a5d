package app.sequences;

/**
 * The base of the sequence operations that SequenceOps holds.
 */
abstract class SequenceOpsBase extends IteratorSequences {
}
