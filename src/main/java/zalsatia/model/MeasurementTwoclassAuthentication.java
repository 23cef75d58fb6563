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
 * This class includes the methods for creating and evaluating binary
 * classifiers considering a two-class classification (legitimate vs impostor).
 * 
 * Two-class evaluation for each user in Main_ScenarioB_Action.userids. It trains on
 * user<id>_train.arff, whose last attribute is the class. Class index 1 is the positive class, and
 * its probability is what every scores line records.
 * 
 * Methods:
 * 
 *   public void evaluateTrainActionCV(int numFolds)
 *   
 *       It builds the binary classifiers with all the training instances. 
 *       It prints the performance of training classifiers using cross-validation.
 *   
 *   public void evaluateSetOfActionsCV(int numFolds, int numActions)
 *    
 *       Cross-validation for getting the decision score for each sequence of n
 *       actions.
 * 
 *   public void evaluateTestAction()
 * 
 *       The classifiers are built with all training data and evaluated
 *       against testing instances.
 * 
 *   public void evaluateTestSessionUsers()
 * 
 *       The average decision score for all actions in each session is fused at 
 *       the decision-level (modality of session).
 * 
 *   public void evaluateTestSessionNumActions(int numActions)
 * 
 *       The average decision score for all sequences of numActions actions in
 *       each session is fused.
 */
public class MeasurementTwoclassAuthentication {

    /**
     * Receives one CSV row per user: userid, accuracy in percent, AUC, F-measure, FNR and FPR, all
     * for class index 1.
     * May be null. Only evaluateTrainActionCV and evaluateTestAction write to it.
     */
    private PrintStream results;
    
    /**
     * Opened at the start of each evaluate method and closed at its end, so each run writes a
     * fresh scores file.
     */
    private PrintStream scores;
    private String scoresFilename;
    

    private Instances traindata;
    private Instances testdata;
    private Classifier classifier;

    /**
     * Constructor
     * 
     * @param results printStream for the evaluation results
     * @param scoresFilename String with the name of the file in which the 
     *                       decision scores will be stored.
     */
    public MeasurementTwoclassAuthentication(PrintStream results, String scoresFilename) {

        // Only the name is kept here; nothing is opened until an evaluate method runs.
        this.scoresFilename = scoresFilename;
        this.results = results;
        
    }

    /**
     * Opening a PrintStream by name truncates any existing file. If opening fails, the evaluation
     * stops here, since its scores would have nowhere to go.
     */
    private void createScoresfile() {

        try {
            scores = new PrintStream(scoresFilename);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Creates the classifier.
     * 
     * @param param ClassifierEnum, it can take the values: 
     *              ClassifierEnum.RandomForests, ClassifierEnum.IBk or
     *              ClassifierEnum.BayesNet
     */
    public void createClassifier(ClassifierEnum param) {
        // Only the random forest gets a non-default option, 100 trees. Values without a case go to
        // default and leave classifier unchanged, null if never set.
        switch (param) {
            case RandomForests:
                RandomForest classif = new RandomForest();
                classif.setNumTrees(100);
                this.classifier = classif;
                break;
            case BayesNet:
                this.classifier = new BayesNet();
                break;
            case IBk:
                this.classifier = new IBk();
                break;
            default:
                break;
        }
    }

    /**
     * This method is computed over the instances used for training.
     * Using cross-validation it prints the performance of the trained classifiers.
     *
     * @param numFolds (e.g. 3)
     */
    public void evaluateTrainActionCV(int numFolds) {
        
        // Each user gets a separate model trained on user<id>_train.arff. Rows are written to
        // results in userids order.
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("Evaluating user " + Main_ScenarioB_Action.userids[i]);
            // Load training instances
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                reader.close();
                // The class is always the last attribute. Class index 1 is used as the positive
                // class everywhere: scoreValues[1], areaUnderROC(1), fMeasure(1).
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            Evaluation eval = null;
            try {
                // crossValidateModel trains its own copy of the classifier for each fold. This
                // build leaves classifier fitted on all training data once the method returns.
                classifier.buildClassifier(this.traindata);
                eval = new Evaluation(this.traindata);
 
                // Seed 0 keeps the fold assignment the same from run to run.
                eval.crossValidateModel(classifier, this.traindata, numFolds, new Random(0));
                
                // Output training results: acc, roc, f-measure, fnr, fpr
                results.printf("%d, %8.5f, %8.5f, %8.5f, %8.5f, %8.5f \n",
                        Main_ScenarioB_Action.userids[i], 
                        eval.correct() / this.traindata.numInstances() * 100,
                        eval.areaUnderROC(1),
                        eval.fMeasure(1),
                        eval.falseNegativeRate(1),
                        eval.falsePositiveRate(1));
                        
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * This methods prepares the classifier and the training data for the evaluation
     * of the decision score for each sequence of n actions.
     * This computation is made using cross-valdiation.
     * Classifiers are built with training and evaluated (sequence of n actions)
     * with testing.
     * 
     * @param numFolds (e.g. 3)
     * @param numActions 
     */
    public void evaluateSetOfActionsCV(int numFolds, int numActions) {

        createScoresfile();
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("Scores computation for user " + (i + 1) + ". " + Main_ScenarioB_Action.userids[i]);
            // Load training instances
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                reader.close();
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            // A fixed seed with randomize and stratify gives the same folds on every run.
            // Stratifying keeps the class proportions similar in every fold. It also gives the same
            // folds for every numActions value, so the runs are comparable.
            int seed = 0;
            Random rand = new Random(seed);   // create seeded number generator
            // The shuffle is done on a copy, so traindata keeps its file order.
            Instances randData = new Instances(traindata);   // create copy of original data
            randData.randomize(rand);         // randomize data with number generator
            randData.stratify(numFolds);

            for (int n = 0; n < numFolds; n++) {
                // Each fold model is built on the other numFolds-1 parts and scored on the
                // held-out part, so every training instance is scored once.
                Instances train = randData.trainCV(numFolds, n);
                Instances test = randData.testCV(numFolds, n);
                try {
                    classifier.buildClassifier(train);
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    continue;
                }
                evaluateSequenceOfActions(test, numActions);
            }
        }
        if (scores != null) {
            scores.close();
        }
    }
    
    /**
     * For each instance of the test data, it calculates the decision score.
     * The set of the test data is split into two classes (positive and negative)
     * To get the average scores of n actions, the sum of scores is divided
     * by n actions.
     * 
     * @param test instances                 
     * @param numActions 
     */
    private void evaluateSequenceOfActions(Instances test, int numActions) {

        // Splitting by class first means a sequence never mixes labels. A class value below 1,
        // which is index 0, counts as negative.
        Enumeration<Instance> it = test.enumerateInstances();

        ArrayList<Instance> positiveData = new ArrayList<>();
        ArrayList<Instance> negativeData = new ArrayList<>();
        while (it.hasMoreElements()) {
            Instance instance = it.nextElement();
            if (instance.classValue() < 1) {
                negativeData.add(instance);
            } else {
                positiveData.add(instance);
            }
        }

        // Windows do not overlap, and a window is scored only once the next instance arrives. For
        // example, 7 positives with numActions 3 give windows 1-3 and 4-6, which is 2 score lines,
        // and instance 7 is dropped.
        List<Instance> sequence = new LinkedList<>();
        double avgScore;
        // positiveData
        for (Instance instance : positiveData) {
            if (sequence.size() < numActions) {
                sequence.add(instance);
            } else {
                avgScore = 0.0;
                for (Instance inst : sequence) {
                    try {
                        double[] scoreValues = classifier.distributionForInstance(inst);
                        // A prediction that throws adds nothing to the sum, but the divisor is
                        // still numActions.
                        avgScore += scoreValues[1];
                    } catch (Exception ex) {
                        Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // The line format is label,meanScore, with 1 for the positive class.
                scores.println("1," + avgScore / numActions);
                // The instance that found the block full starts the next block, so no instance
                // between blocks is lost.
                sequence.clear();
                sequence.add(instance);
            }
        }
        // A trailing window is scored only if it is full. A shorter remainder is discarded.
        if (sequence.size() == numActions) {
            avgScore = 0.0;
            for (Instance inst : sequence) {
                try {
                    double[] scoreValues = classifier.distributionForInstance(inst);
                    avgScore += scoreValues[1];
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            scores.println("1," + avgScore / numActions);
        }

        // negativeData
        sequence = new LinkedList<>();
        for (Instance instance : negativeData) {
            if (sequence.size() < numActions) {
                sequence.add(instance);
            } else {
                avgScore = 0.0;
                for (Instance inst : sequence) {
                    try {
                        double[] scoreValues = classifier.distributionForInstance(inst);
                        avgScore += scoreValues[1];
                    } catch (Exception ex) {
                        Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                scores.println("0," + avgScore / numActions);
                sequence.clear();
                sequence.add(instance);
            }
        }
        if (sequence.size() == numActions) {
            avgScore = 0.0;
            for (Instance inst : sequence) {
                try {
                    double[] scoreValues = classifier.distributionForInstance(inst);
                    avgScore += scoreValues[1];
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            scores.println("0," + avgScore / numActions);
        }
    }

    /**
     * The classifiers are built with all training data. 
     * These classifiers are tested with the testing data (impostor and genuine).
     * Genuine and impostor data used for testing are merged in files named:
     *   userXXX_test.arff
     * and the action features are given in the csv file:
     *   "zalsatia_features_test.csv"
     * The csv file tells whether each testing action is legal. The result of
     * the evaluation is in PRINTSTREAM results. Action scores are written to
     * the scores file.
     */
    public void evaluateTestAction() {

        createScoresfile();
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            // Load training instances
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                reader.close();
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            // The same reader variable is reused for the test file.
            // Load testing instances
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            System.out.println(testfilename);
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                reader.close();
                testdata.setClassIndex(testdata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            Evaluation eval = null;
            try {
                // Trained on all training data and evaluated on the separate test file.
                classifier.buildClassifier(this.traindata);
                eval = new Evaluation(this.traindata);
                eval.evaluateModel(classifier, this.testdata);
                
                // Output test results: acc, roc, f-measure, fnr, fpr
                results.printf("%d, %8.5f, %8.5f, %8.5f, %8.5f, %8.5f \n",
                        Main_ScenarioB_Action.userids[i], 
                        eval.correct() / this.testdata.numInstances() * 100,
                        eval.areaUnderROC(1),
                        eval.fMeasure(1),
                        eval.falseNegativeRate(1),
                        eval.falsePositiveRate(1));
                // A blank line follows each user's row here, unlike evaluateTrainActionCV.
                results.println();

            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }

            // get scores for each instance and print for new roc curve
            // CSV rows are paired with test instances by position. The CSV must list a user's rows
            // in the same order as user<id>_test.arff.
            String testCSVname = "zalsatia_features_test.csv";

            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The CSV is reopened for each user and scanned from the top to that user's first row.
            scanner.nextLine();  //ignoring header

            String line = null;
            String[] items = null;
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                // Columns are counted from the end: length-5 is userid, length-4 is session,
                // length-1 is islegal. This keeps them valid when the number of leading feature
                // columns changes.
                int userid = Integer.parseInt(items[items.length - 5].trim());

                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break;
                }
            }
            int islegal = Integer.parseInt(items[items.length - 1].trim());

            Enumeration<Instance> userTestInstances = this.testdata.enumerateInstances();

            double[] scoreValues;
            while (userTestInstances.hasMoreElements()) {
                Instance instance = userTestInstances.nextElement();

                try {
                    scoreValues = classifier.distributionForInstance(instance);
                    // Each line is islegal,score, where the score is the probability of class
                    // index 1.
                    scores.println(islegal + "," + scoreValues[1]);
                } catch (Exception ex) {
                    Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The label advances after each instance is scored. Reading stops when the CSV
                // runs out, even if test instances remain.
                if (!scanner.hasNextLine()) {
                    break;
                }
                line = scanner.nextLine();
                items = line.split(",");
                islegal = Integer.parseInt(items[items.length - 1].trim());
            }
            scanner.close();
        }
        if (scores != null) {
            scores.close();
        }
    }

    /**
     * The classifiers are built with all training data. These classifiers
     * are tested with the sessions of testing user data.
     *   The result of the scores of a session, including the identifier of the 
     * user owner of the session (userid), is in the scores file.
     */
    public void evaluateTestSessionUsers() {

        createScoresfile();
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("User: " + Main_ScenarioB_Action.userids[i]);

            // Load training instances
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                reader.close();
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                classifier.buildClassifier(this.traindata);
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                continue;
            }

            // Load testing instances
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                reader.close();
                // The class index is taken from traindata's attribute count, so the test ARFF
                // needs the same attribute layout as the training ARFF.
                testdata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            String testCSVname = "zalsatia_features_test.csv";
            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            scanner.nextLine();  //ignoring header

            String line = null;
            String[] items = null;
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                int userid = Integer.parseInt(items[items.length - 5].trim());

                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break;
                }
            }
            int islegal = Integer.parseInt(items[items.length - 1].trim());
            // Session ids are compared as raw strings, untrimmed.
            String currentSession = items[items.length - 4];

            Enumeration<Instance> userTestInstances = this.testdata.enumerateInstances();

            String session;

            ArrayList<Instance> sessionData = new ArrayList<>();
            int userid;
            // Consecutive CSV rows with the same session id form one session. Each CSV row
            // consumes exactly one test instance, so the ARFF needs at least as many instances as
            // the user has CSV rows. The loop ends when the CSV ends or the userid changes.
            // Reading stops at the first row of another user, so each user's rows must be
            // contiguous in the CSV. When the session id changes, the finished session is scored
            // first, and the current row's instance then opens the new session.
            do {
                session = items[items.length - 4];
                if (session.equals(currentSession)) {
                    sessionData.add(userTestInstances.nextElement());
                } else {
                    evaluateSessionUser(Main_ScenarioB_Action.userids[i], sessionData, currentSession, islegal);

                    // A session's label comes from its first CSV row.
                    islegal = Integer.parseInt(items[items.length - 1].trim());
                    sessionData = new ArrayList<>();
                    sessionData.add(userTestInstances.nextElement());
                    currentSession = session;
                }

                if (!scanner.hasNextLine()) {
                    break;
                }
                line = scanner.nextLine();
                items = line.split(",");
                userid = Integer.parseInt(items[items.length - 5].trim());

            } while (userid == Main_ScenarioB_Action.userids[i]);

            // The last session is never flushed inside the loop, so it is flushed here.
            evaluateSessionUser(Main_ScenarioB_Action.userids[i], sessionData, currentSession, islegal);
            scanner.close();

        }
        if (scores != null) {
            scores.close();
        }
    }

    /**
     * It computes the score for a session. 
     * Averages the class-1 probability over all actions of one session. For example, 0.9, 0.7 and
     * 0.8 give 0.8.
     * 
     * @param userid
     * @param sessionData
     * @param session
     * @param islegal 
     */
    private void evaluateSessionUser(int userid, ArrayList<Instance> sessionData, String session, int islegal) {
        System.out.println("*************: " + session + " islegal: " + islegal);
        double averageScore = 0;
        double[] scoreValues;
        for (Instance instance : sessionData) {
            try {
                scoreValues = classifier.distributionForInstance(instance);
                averageScore += scoreValues[1];
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Callers always add an instance before flushing, so sessionData is never empty and the
        // division is never by zero.
        averageScore /= sessionData.size();
        // The line format is userid,islegal,meanScore, one line per session.
        this.scores.println(userid + "," + islegal + "," + averageScore);
    }

    
    /**
     * The classifiers are built with all training data. 
     * These classifiers are tested with the sessions of testing user data.
     * The result of the scores of a session with numAction actions is calculated.
     * The number of actions is the number of instances used in computing the score
     * of the session with n actions.
     * Same session grouping as evaluateTestSessionUsers. Each session is scored in blocks of
     * numActions.
     * 
     * @param numActions
     */
    public void evaluateTestSessionNumActions(int numActions) {

        createScoresfile();
        // This count is accumulated over all users and printed once at the end.
        int sequenceCounter = 0;
        for (int i = 0; i < Main_ScenarioB_Action.userids.length; i++) {
            System.out.println("User: " + Main_ScenarioB_Action.userids[i]);

            // Load training instances
            String trainfilename = "user" + Main_ScenarioB_Action.userids[i] + "_train.arff";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(trainfilename));
                traindata = new Instances(reader);
                reader.close();
                traindata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                classifier.buildClassifier(this.traindata);
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
                continue;
            }

            // Load testing instances
            String testfilename = "user" + Main_ScenarioB_Action.userids[i] + "_test.arff";
            try {
                reader = new BufferedReader(new FileReader(testfilename));
                testdata = new Instances(reader);
                reader.close();
                testdata.setClassIndex(traindata.numAttributes() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            String testCSVname = "zalsatia_features_test.csv";
            Scanner scanner = null;
            try {
                scanner = new Scanner(new File(testCSVname));
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            scanner.nextLine();  //ignoring header

            String line = null;
            String[] items = null;
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                items = line.split(",");
                int userid = Integer.parseInt(items[items.length - 5].trim());

                if (userid == Main_ScenarioB_Action.userids[i]) {
                    break;
                }
            }
            int islegal = Integer.parseInt(items[items.length - 1].trim());
            String currentSession = items[items.length - 4];

            Enumeration<Instance> userTestInstances = this.testdata.enumerateInstances();

            String session;

            ArrayList<Instance> sessionData = new ArrayList<>();
            int userid;
            do {
                session = items[items.length - 4];
                if (session.equals(currentSession)) {
                    // here is where we accumulate the number of actions
                    sessionData.add(userTestInstances.nextElement());
                } else {
                    // Windows never cross a session boundary, because each session is scored
                    // separately.
                    sequenceCounter += evaluateSessionNumActions(numActions, sessionData, currentSession, islegal);

                    islegal = Integer.parseInt(items[items.length - 1].trim());
                    sessionData = new ArrayList<>();
                    sessionData.add(userTestInstances.nextElement());
                    currentSession = session;
                }

                if (!scanner.hasNextLine()) {
                    break;
                }
                line = scanner.nextLine();
                items = line.split(",");
                userid = Integer.parseInt(items[items.length - 5].trim());

            } while (userid == Main_ScenarioB_Action.userids[i]);

            sequenceCounter += evaluateSessionNumActions(numActions, sessionData, currentSession, islegal);
            scanner.close();

        }
        if (scores != null) {
            scores.close();
        }
        System.out.println("#numActions: " + numActions + ", #evaluations: " + sequenceCounter);
    }

    /**
     * It is in charge of keeping track of the number of actions in each sequence 
     * for calculating its average score.
     *  It calculates the average score of all the sequences of a session. 
     * Returns the number of sequences of the session. 
     * 
     * @param numActions
     * @param sessionData
     * @param currentSession
     * @param legal
     * @return int
     */
    private int evaluateSessionNumActions(int numActions, ArrayList<Instance> sessionData, String currentSession, int legal) {

        // Windows within the session do not overlap, and any remainder shorter than numActions is
        // ignored. For example, 10 actions with numActions 4 give 2 lines and a return of 2, and
        // the last 2 actions are unused.
        double averageScore = 0;
        int counter = 0;
        int evalCounter = 0;

        double[] scoreValues;
        for (Instance instance : sessionData) {
            try {
                scoreValues = classifier.distributionForInstance(instance);
                averageScore += scoreValues[1];
            } catch (Exception ex) {
                Logger.getLogger(MeasurementTwoclassAuthentication.class.getName()).log(Level.SEVERE, null, ex);
            }
            counter += 1;
            if (counter == numActions) {
                averageScore /= numActions;
                // The line format is legal,meanScore with no userid, unlike evaluateSessionUser.
                this.scores.println(legal + "," + averageScore);
                counter = 0;
                averageScore = 0;
                evalCounter++;
            }
        }
        return evalCounter;
    }
}
