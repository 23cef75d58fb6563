package zalsatia.model;

import zalsatia.main.Main_ScenarioB_Action;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.bayes.BayesNet;
import weka.classifiers.lazy.IBk;
import weka.classifiers.trees.RandomForest;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Two-class evaluation for each user in Main_ScenarioB_Action.userids. It trains on
 * user<id>_train.arff, whose last attribute is the class. Class index 1 is the positive class, and
 * its probability is what every scores line records.
 */
public class MeasurementTwoclassAuthentication {

    /**
     * May be null. Only evaluateTrainActionCV and evaluateTestAction write to it.
     */
    private PrintStream results;

    private String scoresFilename;
    private PrintStream scores;

    private Instances traindata;
    private Instances testdata;
    private Classifier classifier;

    public MeasurementTwoclassAuthentication(PrintStream results, String scoresFilename) {
        this.scoresFilename = scoresFilename;
        this.results = results;
    }

    /**
     * Opening a PrintStream by name truncates an existing file. If opening fails, the error is
     * only logged and scores stays as it was.
     */
    private void createScoresfile() {
        try {
            scores = new PrintStream(scoresFilename);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Create classifier
    public void createClassifier(ClassifierEnum param) {
        // Any other enum value leaves classifier as it was.
        switch (param) {
            case RandomForests:
                RandomForest classif = new RandomForest();
                classif.setNumTrees(100);
                classifier = classif;
                break;
            case BayesNet:
                classifier = new BayesNet();
                break;
            case IBk:
                classifier = new IBk();
                break;
        }

    }

    public void evaluateTrainActionCV(int numFolds) {
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("Evaluating user " + Main_ScenarioB_Action.userids[i]);

            // Read the data
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Create classifier and evaluate model
            Evaluation eval = null;
            try {
                classifier.buildClassifier(traindata);
                eval = new Evaluation(traindata);
                // The fixed seed 0 makes the fold split the same on every run.
                eval.crossValidateModel(classifier, traindata, numFolds, new Random(0));

                // Each row follows the header written by Main_ScenarioB_Action: the userid, then
                // five metrics for class 1.
                results.printf("%d, %8.5f, %8.5f, %8.5f, %8.5f, %8.5f \n",
                        Main_ScenarioB_Action.userids[i], // userid
                        eval.correct() / traindata.numInstances() * 100, // accuracy
                        eval.areaUnderROC(1), // AUC (1, positive class)
                        eval.fMeasure(1), // f-measure
                        eval.falseNegativeRate(1), // fnr
                        eval.falsePositiveRate(1)); // fpr
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }

        }

    }

    /**
     * Scores non-overlapping runs of numActions test actions from each fold. Each run gets one
     * scores line: its true class and the mean class-1 probability.
     */
    public void evaluateSetOfActionsCV(int numFolds, int numActions) {
        // This cross-validation considers the fact that the evaluation of the prediction is done to a number of actions.

        this.createScoresfile();

        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("Scores computation for user " + (i + 1) + ". " + Main_ScenarioB_Action.userids[i]);
            // Read the data
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Create folds
            int seed = 0;
            Random rand = new Random(seed);   // create seeded number generator
            Instances randData = new Instances(traindata);   // create copy of original data
            // Randomizing with a fixed seed and then stratifying keeps the class proportions
            // similar in each fold. It also gives the same folds for every numActions value, so
            // the runs are comparable.
            randData.randomize(rand);         // randomize data
            randData.stratify(numFolds);

            // Evaluate the model
            for (int n = 0; n < numFolds; n++) {
                Instances train = randData.trainCV(numFolds, n);
                Instances test = randData.testCV(numFolds, n);

                // Create classifier and evaluate model            
                try {
                    // The same classifier object is retrained on every fold, so fold n is scored
                    // by a model that never saw its test instances.
                    classifier.buildClassifier(train);
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Evaluate actions
                this.evaluateSequenceOfActions(test, numActions);
            }
        }

        if (scores != null) {
            scores.close();
        }

    }

    /**
     * Splits test instances by class, where a value below 1.0 is negative. Each class is then cut
     * into consecutive blocks of numActions in their original order. An incomplete final block is
     * dropped: 23 positives with numActions 5 give 4 lines and leave 3 unused.
     */
    private void evaluateSequenceOfActions(Instances test, int numActions) {
        Enumeration<Instance> it = test.enumerateInstances();
        ArrayList<Instance> positiveData = new ArrayList<Instance>();
        ArrayList<Instance> negativeData = new ArrayList<Instance>();
        while (it.hasMoreElements()) {
            Instance instance = it.nextElement();
            if (instance.classValue() < 1.0) {
                negativeData.add(instance);
            } else {
                positiveData.add(instance);
            }
        }

        // Positive data
        List<Instance> sequence = new LinkedList<Instance>();
        for (Instance instance : positiveData) {
            if (sequence.size() < numActions) {
                sequence.add(instance);
            } else {
                // Evaluate sequence, compute score
                double avgScore = 0;
                for (Instance inst : sequence) {
                    try {
                        double[] scoreValues = classifier.distributionForInstance(inst);
                        // A prediction that throws adds nothing to the sum, but the sum is still
                        // divided by numActions.
                        avgScore += scoreValues[1];
                    } catch (Exception ex) {
                        Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Label 1 marks a block of positive instances.
                this.scores.println("1," + avgScore / (double) numActions);

                // Reset sequence
                sequence.clear();
                // The instance that found the block full starts the next block, so no instance
                // between blocks is lost.
                sequence.add(instance);
            }
        }
        // Evaluate the last sequence if it is complete
        if (sequence.size() == numActions) {
            // Evaluate sequence, compute score
            double avgScore = 0;
            for (Instance inst : sequence) {
                try {
                    double[] scoreValues = classifier.distributionForInstance(inst);
                    avgScore += scoreValues[1];
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            this.scores.println("1," + avgScore / (double) numActions);
        }

        // Negative data
        sequence = new LinkedList<Instance>();
        for (Instance instance : negativeData) {
            if (sequence.size() < numActions) {
                sequence.add(instance);
            } else {
                // Evaluate sequence, compute score
                double avgScore = 0;
                for (Instance inst : sequence) {
                    try {
                        double[] scoreValues = classifier.distributionForInstance(inst);
                        avgScore += scoreValues[1];
                    } catch (Exception ex) {
                        Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Label 0 marks a block of negative instances.
                this.scores.println("0," + avgScore / (double) numActions);

                // Reset sequence
                sequence.clear();
                sequence.add(instance);
            }
        }
        // Evaluate the last sequence if it is complete
        if (sequence.size() == numActions) {
            // Evaluate sequence, compute score
            double avgScore = 0;
            for (Instance inst : sequence) {
                try {
                    double[] scoreValues = classifier.distributionForInstance(inst);
                    avgScore += scoreValues[1];
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            this.scores.println("0," + avgScore / (double) numActions);
        }

    }

    /**
     * Trains on each user's train file and tests on the matching test file. Metrics go to results,
     * and one scores line per test instance goes to the scores file.
     */
    public void evaluateTestAction() {
        this.createScoresfile();

        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) { // For each user

            // Read train data for user
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same reader variable is reused for the test file.
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            System.out.println(testfilename);
            // Read test data
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                testdata.setClassIndex(testdata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Evaluate
            Evaluation eval = null;
            try {
                // Create classifier and evaluate model
                classifier.buildClassifier(traindata);
                eval = new Evaluation(traindata);
                eval.evaluateModel(classifier, testdata);
                results.printf("%d, %8.5f, %8.5f, %8.5f, %8.5f, %8.5f \n",
                        Main_ScenarioB_Action.userids[i], // userid
                        eval.correct() / testdata.numInstances() * 100, // accuracy
                        eval.areaUnderROC(1), // AUC (1, positive class)
                        eval.fMeasure(1), // f-measure
                        eval.falseNegativeRate(1), // fnr
                        eval.falsePositiveRate(1)); // fpr
                results.println();
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }

            // get scores for each instance and print for new roc curve
            String testCSVname = "zalsatia_features_test.csv";
            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The first line is the CSV header.
            scanner.nextLine(); // header

            String line = null;
            String[] items = null;
            // skip until the first
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                int userid = Integer.parseInt(items[items.length - 5].trim());
                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break; // found first row element for user
                }
            }

            int islegal = Integer.parseInt(items[items.length - 1].trim());

            Enumeration<Instance> userTestInstances = testdata.enumerateInstances();
            while (userTestInstances.hasMoreElements()) {
                Instance instance = userTestInstances.nextElement();
                try {
                    double[] scoreValues = classifier.distributionForInstance(instance);
                    this.scores.println(islegal + "," + scoreValues[1]); // islegal, score in the positive (1)
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The label advances by position only. Instance k is paired with the k-th row
                // starting from the user's first row.
                if (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    items = line.split(",");
                    islegal = Integer.parseInt(items[items.length - 1].trim());
                } else {
                    break; // there are no more test data available
                }
            }
        }
        if (scores != null) {
            scores.close();
        }

    }

    /**
     * Scores whole sessions. Consecutive CSV rows with the same session id are grouped, and each
     * group's instances are averaged into one scores line.
     */
    public void evaluateTestSessionUsers() {
        // evaluate session or actions for each user
        // Read csv test, for each user:
        // Add all actions (lines) with the same session to a session instances
        this.createScoresfile();

        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("User: " + Main_ScenarioB_Action.userids[i]);

            // Read train data for user
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Train model
            Evaluation eval = null;
            try {
                classifier.buildClassifier(traindata);

            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Read test data
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                // The class index comes from the training layout, so train and test files must
                // have the same attributes.
                testdata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get scores for each session and print to outputfile
            String testCSVname = "zalsatia_features_test.csv";
            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            scanner.nextLine(); // header

            String line = null;
            String[] items = null;
            // skip until the first
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                int userid = Integer.parseInt(items[items.length - 5].trim());
                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break; // found first row element for user
                }
            }

            int islegal = Integer.parseInt(items[items.length - 1].trim());
            // The session column sits 4th from the end.
            String currentSession = items[items.length - 4];
            // get average for the current session
            String session;
            Enumeration<Instance> userTestInstances = testdata.enumerateInstances();
            ArrayList<Instance> sessionData = new ArrayList<Instance>();
            Instance instance;
            // Every CSV row consumes exactly one test instance. When the session id changes, the
            // finished session is scored first, and the current row's instance then opens the new
            // session.
            while (true) {
                session = items[items.length - 4];
                if (session.equals(currentSession)) {
                    instance = userTestInstances.nextElement();
                    sessionData.add(instance);  // save instance
                } else {
                    // finish session: create session instances
                    // save islegal, average score
                    this.evaluateSessionUser(Main_ScenarioB_Action.userids[i], sessionData, currentSession, islegal);
                    // A session takes its label from its first row.
                    islegal = Integer.parseInt(items[items.length - 1].trim());
                    sessionData = new ArrayList<Instance>(); // remove session instances
                    instance = userTestInstances.nextElement();
                    sessionData.add(instance);  // save instance
                    currentSession = session; // new session
                }
                if (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    items = line.split(",");
                    int userid = Integer.parseInt(items[items.length - 5].trim());
                    // Reading stops at the first row of another user, so each user's rows must be
                    // contiguous in the CSV.
                    if (userid != Main_ScenarioB_Action.userids[i]) {  // we are in another user
                        break; // stop evaluating user
                    }

                } else {
                    break; // there are no more test data available
                }
            }

            // When finish the line, create the last session instances
            this.evaluateSessionUser(Main_ScenarioB_Action.userids[i], sessionData, currentSession, islegal);

        }
        if (scores != null) {
            scores.close();
        }
    }

    /**
     * Averages the class-1 probability over all actions of one session. For example, 0.9, 0.7 and
     * 0.8 give 0.8. Callers always pass at least one instance.
     */
    private void evaluateSessionUser(int userid, ArrayList<Instance> sessionData, String session, int islegal) {
        System.out.println("*************: " + session + " islegal: " + islegal);
        double averageScore = 0;
        // get average for the current session and print scores
        for (Instance instance : sessionData) {
            try {
                // This local shadows the field, so the output goes through this.scores.
                double[] scores = classifier.distributionForInstance(instance);
                averageScore += scores[1];
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        averageScore = averageScore / (double) sessionData.size();
        this.scores.println(islegal + "," + averageScore); // islegal, score in the positive (1)

    }

    /**
     * Same session grouping as evaluateTestSessionUsers. Each session is scored in blocks of
     * numActions, and sequenceCounter totals the blocks written across all users.
     */
    public void evaluateTestSessionNumActions(int numActions) {
        // evaluate session or actions for each user
        // Read csv test, for each user:
        // Add all actions (lines) with the same session to a session instances
        this.createScoresfile();
        int sequenceCounter = 0;
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("User: " + Main_ScenarioB_Action.userids[i]);

            // Read train data for user
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Train model
            Evaluation eval = null;
            try {
                classifier.buildClassifier(traindata);

            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Read test data
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                // The class index again comes from the training layout.
                testdata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get scores for each session and print to outputfile
            String testCSVname = "zalsatia_features_test.csv";
            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            scanner.nextLine(); // header

            String line = null;
            String[] items = null;
            // skip until the first
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                int userid = Integer.parseInt(items[items.length - 5].trim());
                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break; // found first row element for user
                }
            }

            int islegal = Integer.parseInt(items[items.length - 1].trim());
            String currentSession = items[items.length - 4];
            // get average for the current session
            String session;
            Enumeration<Instance> userTestInstances = testdata.enumerateInstances();
            ArrayList<Instance> sessionData = new ArrayList<Instance>();
            Instance instance;
            while (true) {
                session = items[items.length - 4];
                if (session.equals(currentSession)) {
                    instance = userTestInstances.nextElement();
                    sessionData.add(instance);  // save instance
                } else {
                    // finish session: create session instances
                    // save islegal, average score
                    sequenceCounter += this.evaluateSessionNumActions(numActions, sessionData, currentSession, islegal);

                    islegal = Integer.parseInt(items[items.length - 1].trim());

                    sessionData = new ArrayList<Instance>(); // remove session instances

                    instance = userTestInstances.nextElement();
                    sessionData.add(instance);  // save instance
                    currentSession = session; // new session

                }
                if (scanner.hasNextLine()) {
                    line = scanner.nextLine();
                    items = line.split(",");
                    int userid = Integer.parseInt(items[items.length - 5].trim());

                    if (userid != Main_ScenarioB_Action.userids[i]) {  // we are in another user
                        break; // stop evaluating user
                    }

                } else {
                    break; // there are no more test data available
                }
            }

            // When finish the line, create the last session instances
            sequenceCounter += this.evaluateSessionNumActions(numActions, sessionData, currentSession, islegal);

        }
        if (scores != null) {
            scores.close();
        }
        System.out.println("#numActions: " + numActions + ", #evaluations: " + sequenceCounter);
    }

    /**
     * Blocks never span two sessions, and leftover actions at the end of a session are ignored. A
     * 7-action session with numActions 3 gives 2 lines, and its 7th action is unused. Returns the
     * number of lines written.
     */
    private int evaluateSessionNumActions(int numActions, ArrayList<Instance> sessionData, String currentSession, int legal) {
        double averageScore = 0;
        // get average for every complete block of numActions in the session and print scores
        double counter = 0;
        int evalCounter = 0;
        for (Instance instance : sessionData) {
            try {
                double[] scoresArray = classifier.distributionForInstance(instance);
                averageScore += scoresArray[1];
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            counter++;
            // counter is a double counting whole numbers, so the exact comparison with numActions
            // holds.
            if (counter == numActions) {
                averageScore = averageScore / (double) numActions;
                this.scores.println(legal + "," + averageScore); // islegal, score in the positive (1)
                // Both accumulators reset so the next block starts fresh.
                counter = 0;
                averageScore = 0;
                evalCounter++;
            }

        }
        return evalCounter;

    }

}
