package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

/**
 * Runs scenario A once for each set size from 1 to 20 actions.
 * Each numActions value from 1 to 20 is a separate run with its own scores file, so the run for
 * numActions 5 writes RandomForests_ScenarioA_SetOfActions_scores5.txt.
 */
public class Main_ScenarioA_SetOfActions {

    public static int[] userids = new int[]{7, 9, 12, 15, 16, 20, 21, 23, 29, 35};

    public static void main(String[] args) {
        /* 
         * Scenario A: decisions are made upon sets of actions instead of single actions,
         * evaluated with cross-validation on the train set.
         */

        // CrossValidation numFolds
        int numFolds = 10;
        
        // Repeat evaluation for several sizes of sequences of actions (numActions)
        for (int numActions = 1; numActions <= 20; numActions++) {
            System.out.println("Scenario A, numActions: " + numActions);
            // Each set size gets a fresh measurement and classifier and its own scores file.
            MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(null, "RandomForests_ScenarioA_SetOfActions_scores" + numActions + ".txt");
            // The classifier must be created before any evaluate call, because the evaluate
            // methods only retrain it and never create it.
            measurement.createClassifier(ClassifierEnum.RandomForests);
            measurement.evaluateSetOfActionsCV(numFolds, numActions);
        }

    }

}
