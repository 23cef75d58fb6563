package zalsatia;

/**
 * Ebben a file-ban vannak a használt osztályozók.
 */


public enum ClassifierEnum{
    /**
     * The two-class measurement handles the first three values; only the one-class measurement
     * handles OneClassSVM.
     */
    RandomForests,
    IBk,
    BayesNet,
    OneClassSVM
}
