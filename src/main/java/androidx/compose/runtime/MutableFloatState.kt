package androidx.compose.runtime

/**
 * Boxed value forwards to the snapshot float state, so every implementation must be that class.
 */
interface MutableFloatState : State<Float>, MutableState<Float> {
    // Boxed access delegates to the snapshot float state implementation
    override var value: Float
        get() = (this as SnapshotMutableFloatStateImpl).h()
        set(value) {
            (this as SnapshotMutableFloatStateImpl).j(value)
        }
}
