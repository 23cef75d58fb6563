package zalsatia.main;

import zalsatia.model.ClassifierEnum;
import zalsatia.model.MeasurementTwoclassAuthentication;

/**
 * Runs scenario B with session based evaluation using evaluateTestSessionUsers on a random forest.
 * Unlike the action based runs, no header row is written.
 */
public class Main_ScenarioB_Session {

    public static int[] userids = new int[]{7, 9, 12, 15, 16, 20, 21, 23, 29, 35};

    public static void main(String[] args) {
        /*
         * Evaluation at the level of a user's session (several actions).
         */
        System.out.println("Scenario B, Random Forest");
        // Writes one line per test session for every listed user: the user id, the legal label,
        // then the averaged class-1 score.
        MeasurementTwoclassAuthentication measurement = new MeasurementTwoclassAuthentication(null, "RandomForests_ScenarioB_Session_scores.txt");
        measurement.createClassifier(ClassifierEnum.RandomForests);
        measurement.evaluateTestSessionUsers();

    }

}
