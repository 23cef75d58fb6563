package zalsatia;

import java.util.ArrayList;

public class Utils {

    /**
     * The values of the list as an array, in list order.
     */
    public static double[] toArray(ArrayList<Double> values) {
        double[] array = new double[values.size()];
        for (int i = 0; i < values.size(); i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
