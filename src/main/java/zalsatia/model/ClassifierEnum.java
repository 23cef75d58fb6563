package zalsatia.model;

/**
 * Set of classifier types:
 *   RandomForests, IBk, BayesNet and OneClassSVM
 */
public enum ClassifierEnum {

    /**
     * OneClassSVM has no case in createClassifier, so choosing it leaves the classifier as it was.
     */
    RandomForests, IBk, BayesNet, OneClassSVM
}
