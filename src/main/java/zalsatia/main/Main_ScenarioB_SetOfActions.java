package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

/**
 * Runs scenario B once for each set size from 1 to 20 actions.
 */
public class Main_ScenarioB_SetOfActions {

    public static int[] userids = new int[]{7, 9, 12, 15, 16, 20, 21, 23, 29, 35};

    public static void main(String[] args) {
        /*
         * Test only: Scenario B
         * Evaluation at the level of a set of actions within each session.
         */

        for (int numActions = 1; numActions <= 20; numActions++) {
            System.out.println("Scenario B, numActions: " + numActions);
            // A new measurement and classifier is made for every set size, and each size gets its
            // own file, so numActions 3 writes ..._scores3.txt. The classifier is retrained per
            // user inside the call.
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(null, "RandomForests_ScenarioB_SetOfActions_scores" + numActions + ".txt");
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateTestSessionNumActions(numActions);
        }

    }

}
