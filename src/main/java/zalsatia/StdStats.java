package zalsatia;

/**
 * Mean and sample standard deviation of the measured values; the arithmetic is weka.core.Utils'.
 */
public class StdStats {

    public static double mean(double[] values) {
        return weka.core.Utils.mean(values);
    }

    /**
     * Sample standard deviation, with n - 1 in the divisor.
     */
    public static double stddev(double[] values) {
        return Math.sqrt(weka.core.Utils.variance(values));
    }
}
