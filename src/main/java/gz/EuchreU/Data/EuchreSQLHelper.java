/*
 * Keeps a local SQLite record of euchre play: games, hands, and the card, suit, value and player
 * tables they point to. The framework calls onCreate once to build eight tables and seed the
 * lookup rows, and onUpgrade to rebuild HAND when moving to version 9. Callers obtain a game id
 * from GetCurrentGameID, which inserts the GAME row on first use and caches the id, then get hand
 * ids from GetNextHandID, whose inserted HAND row the SetHand methods fill in later by id. The
 * statistics getters and the id lookups all go through GetFirstIntFromSQL, which reads the first
 * column of the first row.
 */
package gz.EuchreU.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every insert here supplies its id explicitly, so new game and hand ids are derived as MAX(id)+1
 * rather than left to the database.
 */
@SuppressWarnings("ALL")
public class EuchreSQLHelper extends SQLiteOpenHelper {

	//---------------
    //*** QUERIES ***
    //---------------
    private final static String TABLE_CREATE_CARD = "" +
            "CREATE TABLE CARD(" +
            "CARD_ID int auto_increment NOT NULL," +
            "CARD_SUIT_ID int NOT NULL," +
            "CARD_VALUE_ID int NOT NULL" +
            ")";

    private final static String TABLE_CREATE_CARDSUIT = "" +
            "CREATE TABLE CARD_SUIT(" +
            "CARD_SUIT_ID int auto_increment NOT NULL," +
            "NAME nvarchar(50) NOT NULL" +
            ") ";
    private final static String TABLE_CREATE_CARDVALUE = "" +
            "CREATE TABLE CARD_VALUE(" +
            "CARD_VALUE_ID int auto_increment NOT NULL," +
            "NAME nvarchar(50) NOT NULL," +
            "VALUE_CD nvarchar(2) NOT NULL" +
            ")";
    /**
     * GetInsertGame writes CURRENT_DATE into DT_CREATED itself, and the scores start at 0 until
     * SetFinalScore overwrites them.
     */
    private final static String TABLE_CREATE_GAME = "" +
            "CREATE TABLE GAME(" +
            "GAME_ID int auto_increment NOT NULL," +
            "DT_CREATED datetime NOT NULL default current_timestamp," +
            "DT_FINISHED datetime NULL," +
            "SCORE_RED int," +
            "SCORE_BLUE int" +
            ")";
    /**
     * Only HAND_ID and GAME_ID are set on insert; the remaining columns stay NULL until
     * SetHandTrump, SetHandDealer and SetHandCalled run.
     */
    private final static String TABLE_CREATE_HAND = "" +
            "CREATE TABLE HAND(" +
            "HAND_ID int auto_increment NOT NULL," +
            "GAME_ID int NOT NULL," +
            "TRUMP_SUIT_ID," +
            "CALLED_PLAYER_ID int," +
            "DEALER_PLAYER_ID int," +
            "TURN_CARD_ID int," +
            "PICKED_UP bit" +
            ")";
    private final static String TABLE_CREATE_PLAYER = "" +
            "CREATE TABLE PLAYER(" +
            "PLAYER_ID int auto_increment NOT NULL," +
            "NAME nvarchar(250) NOT NULL," +
            "IS_HUMAN bit NOT NULL" +
            ")";
    private final static String TABLE_CREATE_TRICK = "" +
            "CREATE TABLE TRICK(" +
            "TRICK_ID int auto_increment NOT NULL," +
            "HAND_ID int NOT NULL," +
            "WIN_PLAYER_ID int" +
            ")";

    private final static String TABLE_CREATE_TRICKCARD = "" +
            "CREATE TABLE TRICK_CARD(" +
            "ID int auto_increment NOT NULL," +
            "TRICK_ID int NOT NULL," +
            "CARD_ID int NOT NULL" +
            ")";
    /**
     * Used only by onUpgrade, which discards all hand rows before re-creating the table with the
     * current column list.
     */
    private final static String TABLE_DROP_HAND = "" +
            "DROP TABLE HAND";

    //---------------------
    //** SELECT getters ***
    //---------------------
    private final static String Q_GetGameCount = "" +
            "SELECT COUNT(*) FROM GAME";
    private final static String Q_GetGameCompleteCount = "" +
            "SELECT COUNT(*) FROM GAME WHERE DT_FINISHED IS NOT NULL";
    /**
     * A game counts as won when SCORE_RED reaches 10 and lost when SCORE_BLUE does; games still at
     * 0–0 count in neither.
     */
    private final static String Q_GetGameWonCount = "" +
            "SELECT COUNT(*) FROM GAME WHERE SCORE_RED >= 10";
    private final static String Q_GetGameLostCount = "" +
            "SELECT COUNT(*) FROM GAME WHERE SCORE_BLUE >= 10";
    private final static String Q_GetHandsDeltCount = "" +
            "SELECT COUNT(*) FROM HAND";
    /**
     * Player id 1 is the human row seeded in onCreate, so this counts the hands that player dealt.
     */
    private final static String Q_GetHandsDeltBy1 = "" +
            "SELECT COUNT(*) FROM HAND WHERE DEALER_PLAYER_ID = 1";
    /**
     * Hands whose trump was never set keep PICKED_UP NULL and are excluded; only an explicit 0
     * from SetHandTrump counts as a passed turn card.
     */
    private final static String Q_GetTurnCardsPassed = "" +
            "SELECT COUNT(*) FROM HAND WHERE PICKED_UP IS NOT NULL AND PICKED_UP = 0";

    /**
     * An aggregate query always yields exactly one row, so GetFirstIntFromSQL never returns -1 for
     * these MAX or COUNT queries.
     */
    private final static String Q_GET_MAX_HAND_ID = "SELECT MAX(HAND_ID) FROM HAND";
    private final static String Q_GET_MAX_GAME_ID = "SELECT MAX(GAME_ID) FROM GAME";

    /**
     * onUpgrade tests for this exact number, so raising it needs a matching branch there.
     */
    @SuppressWarnings("FieldCanBeLocal")
	private static final int DATABASE_VERSION = 9;
    private static final String DATABASE_NAME = "Euchre.db";

    public EuchreSQLHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	// Tables must all exist before the seeding inserts below run against them.
    	db.execSQL(TABLE_CREATE_CARD);
		db.execSQL(TABLE_CREATE_CARDSUIT);
		db.execSQL(TABLE_CREATE_CARDVALUE);
		db.execSQL(TABLE_CREATE_GAME);
		db.execSQL(TABLE_CREATE_HAND);
		db.execSQL(TABLE_CREATE_PLAYER);	
		db.execSQL(TABLE_CREATE_TRICK);
		db.execSQL(TABLE_CREATE_TRICKCARD);
		
		// Player ids 1 to 4 are fixed; id 1 is the only human and is what Q_GetHandsDeltBy1 refers
		// to.
		db.execSQL(GetInsertPlayer(1,"Player", true));
		db.execSQL(GetInsertPlayer(2,"West", false));
		db.execSQL(GetInsertPlayer(3,"North", false));
		db.execSQL(GetInsertPlayer(4,"East", false));
		
		// Suit ids 0 to 3 are the CARD_SUIT_ID values used by the card rows below.
		db.execSQL(GetInsertSuit("Spades",0));
		db.execSQL(GetInsertSuit("Hearts",1));
		db.execSQL(GetInsertSuit("Clubs",2));
		db.execSQL(GetInsertSuit("Diamonds",3));
		
		// Value ids run 0 (Nine) to 5 (Ace); the NAME column, not the code, is what
		// Q_CardIDFromSuitAndValue matches.
		db.execSQL(GetInsertValue("Nine","9",0));
		db.execSQL(GetInsertValue("Ten","10",1));
		db.execSQL(GetInsertValue("Jack","J",2));
		db.execSQL(GetInsertValue("Queen","Q",3));
		db.execSQL(GetInsertValue("King","K",4));
		db.execSQL(GetInsertValue("Ace","A",5));
		
		//*** Create cards *****************
		//**********************************
		db.execSQL(GetInsertCard(0,0,0));
		// Each card id equals suit id times 6 plus value id, giving 24 cards; for example card 14
		// is suit 2 (Clubs) with value 2 (Jack).
		db.execSQL(GetInsertCard(1,0,1));
		db.execSQL(GetInsertCard(2,0,2));
		db.execSQL(GetInsertCard(3,0,3));
		db.execSQL(GetInsertCard(4,0,4));
		db.execSQL(GetInsertCard(5,0,5));
		db.execSQL(GetInsertCard(6,1,0));
		db.execSQL(GetInsertCard(7,1,1));
		db.execSQL(GetInsertCard(8,1,2));
		db.execSQL(GetInsertCard(9,1,3));
		db.execSQL(GetInsertCard(10,1,4));
		db.execSQL(GetInsertCard(11,1,5));
		db.execSQL(GetInsertCard(12,2,0));
		db.execSQL(GetInsertCard(13,2,1));
		db.execSQL(GetInsertCard(14,2,2));
		db.execSQL(GetInsertCard(15,2,3));
		db.execSQL(GetInsertCard(16,2,4));
		db.execSQL(GetInsertCard(17,2,5));
		db.execSQL(GetInsertCard(18,3,0));
		db.execSQL(GetInsertCard(19,3,1));
		db.execSQL(GetInsertCard(20,3,2));
		db.execSQL(GetInsertCard(21,3,3));
		db.execSQL(GetInsertCard(22,3,4));
		db.execSQL(GetInsertCard(23,3,5));
		

	}
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade landing exactly on version 9 from an earlier one rebuilds HAND, losing
        // its rows; other tables keep their data and other version pairs do nothing.
        if (oldVersion < 9 && newVersion == 9) {
            db.execSQL(TABLE_DROP_HAND);
            db.execSQL(TABLE_CREATE_HAND);
        }
    }


        // Returns -1 when the query yields no rows, -2 when the first row can't be read
        private int GetFirstIntFromSQL(String sql)
        {
            int Result = -2;
            Cursor cursor;
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql,null);

            if (cursor.getCount() == 0) {Result = -1;}
            else
            {
                // Only column 0 is read, so every query passed in must put the wanted number
                // first.
                if (cursor.moveToFirst())
                    Result = cursor.getInt(0);
            }
            // Closed on every path before returning, so no cursor is left open.
            cursor.close();
            return Result;
        }
    private void executeSQL(String sql)
    {
        // Runs statements built by the SetHand methods; nothing is returned, so a statement that
        // matches no row passes silently.
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL(sql);
    }

	public int GetGameCount(){return GetFirstIntFromSQL(Q_GetGameCount);}
	public int GetGameCompleteCount(){return GetFirstIntFromSQL(Q_GetGameCompleteCount);}
	public int GetGameWonCount(){return GetFirstIntFromSQL(Q_GetGameWonCount);}
	public int GetGameLostCount(){return GetFirstIntFromSQL(Q_GetGameLostCount);}
	public int GetHandsDeltCount(){return GetFirstIntFromSQL(Q_GetHandsDeltCount);}
	public int GetHandsDeltByMeCount(){return GetFirstIntFromSQL(Q_GetHandsDeltBy1);}
	public int GetTurnCardsPassed(){return GetFirstIntFromSQL(Q_GetTurnCardsPassed);}
	/**
	 * Takes MAX(HAND_ID)+1, e.g. existing hands 1 to 7 give 8, and inserts the row at once so
	 * later SetHand updates have a row to hit.
	 */
	public int GetNextHandID(int gameID){
		int nextHandID = GetFirstIntFromSQL(Q_GET_MAX_HAND_ID) + 1;
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(GetInsertHand(nextHandID, gameID));
		
		return nextHandID;
	}

    /**
     * Yields -1 when no CARD_SUIT row has exactly that name.
     */
    public int GetSuitIDFromSuit(String Suit)
    {
        return GetFirstIntFromSQL(Q_SuitIDFromSuit(Suit));
    }
    /**
     * Both arguments are matched by name, e.g. ("Clubs", "Jack") gives 14; a value code such as
     * "J" finds nothing and yields -1.
     */
    public int GetCardIDFromSuitAndValue(String Suit, String cardValue)
    {
        return GetFirstIntFromSQL(Q_CardIDFromSuitAndValue(Suit,cardValue));
    }

    /**
     * -99 marks that no game has been started by this helper instance; once set, the same id is
     * returned for the life of the instance.
     */
    private int mGameID = -99;
	public int GetCurrentGameID()
	{
		if (mGameID < 0)
		{
			// New game id is MAX(GAME_ID)+1, and the row is inserted immediately so the id is
			// taken before any hand refers to it.
			mGameID = GetFirstIntFromSQL(Q_GET_MAX_GAME_ID) + 1;		
			SQLiteDatabase db = getReadableDatabase();
			db.execSQL(GetInsertGame(mGameID));
			
		}
		return mGameID;
	}
	
	/**
	 * team1 goes to SCORE_RED and team2 to SCORE_BLUE, which the won and lost counts compare
	 * against 10; a non-null DT_FINISHED is what marks the game complete.
	 */
	public void SetFinalScore(int gameID, int team1, int team2)
	{
		SQLiteDatabase db = getReadableDatabase();
		Date d = new Date();
		
		// The finish date is stored as US medium-style text, unlike DT_CREATED, which SQLite fills
		// from CURRENT_DATE.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
		String currentTime = dateFormat.format(d);

		ContentValues values = new ContentValues();
		values.put("DT_FINISHED", currentTime);
		values.put("SCORE_RED", team1);
		values.put("SCORE_BLUE", team2);
		
		db.update("GAME",values,"GAME_ID = " + gameID,null);				
	}
	
	/**
	 * The parameter order differs from GetHandUpdateTrump_Query, which takes pickedUp before
	 * turnCardID, so the arguments are reordered in the call.
	 */
	public void SetHandTrump(int handID, int trumpSuitID, int turnCardID, boolean pickedUp)
	{
        executeSQL(GetHandUpdateTrump_Query(handID, trumpSuitID, pickedUp, turnCardID));
	}
	public void SetHandDealer(int handID, int dealerPlayerID)
	{
        executeSQL(GetHandUpdateDealer_Query(handID, dealerPlayerID));
	}

    public void SetHandCalled(int handID, int callPlayerID){
        executeSQL(GetHandUpdateCalled_Query(handID, callPlayerID));
    }
	//------------------
    //*** Inserts ******
    //------------------
    private static String GetInsertPlayer(int id, String Name,boolean isHuman){
    	// Values are positional in table column order (id, name, human flag), with the flag stored
    	// as 1 or 0.
    	return "INSERT INTO PLAYER values(" + id + ",'" + Name + "'," + (isHuman ? 1:0) + ")";	
    }
    private static String GetInsertCard(int id, int suit_id, int value_id){
    	return "INSERT INTO CARD values(" + id + "," + suit_id + "," + value_id + ")";	
    }
    private static String GetInsertValue(String value,String value_cd, int value_id){
    	return "INSERT INTO CARD_VALUE values(" + value_id + ",'" + value + "','" + value_cd + "')";	
    }

    private static String GetInsertSuit(String suit,int suit_id){
		return "INSERT INTO CARD_SUIT values(" + suit_id + ",'" + suit + "')";	
	}
    private static String GetInsertGame(int gameID){
		// Positional order is GAME_ID, DT_CREATED, DT_FINISHED, SCORE_RED, SCORE_BLUE, so the game
		// starts unfinished at 0–0.
		return "INSERT INTO GAME values(" + gameID + ",CURRENT_DATE,null,0,0)";		
	}
	private static String GetInsertHand(int handID,int gameID)
	{return "INSERT INTO HAND values(" + handID + "," + gameID + ",null,null,null,null,null)";}

    //------------------
    //*** UPDATES ******
    //------------------
    private static String GetFinalScore_Query(int gameID, int team1, int team2)
    {
        // Sets DT_FINISHED with SQLite's CURRENT_DATE rather than Java-formatted text; the tabs
        // are only whitespace to SQL.
        return "UPDATE GAME " +
                "SET \tDT_FINISHED = CURRENT_DATE, " +
                "\t\tSCORE_RED = " + team1 + ", " +
                "\t\tSCORE_BLUE = " + team2+
                " WHERE \tGAME_ID = " + gameID;
    }

    private static String GetHandUpdateTrump_Query(int handID, int trumpSuitID, boolean pickedUp, int turnCardID)
    {
        return "UPDATE HAND " +
                "\tSET TRUMP_SUIT_ID = " + trumpSuitID + "," +
                "\t\tTURN_CARD_ID = " + turnCardID + "," +
                "\t\tPICKED_UP = " + (pickedUp ? 1:0) +  " WHERE HAND_ID = " + handID;
    }

    private static String GetHandUpdateCalled_Query(int handID, int callPlayerID)
    {
        return "UPDATE HAND " +
                "SET CALLED_PLAYER_ID = " + callPlayerID + " WHERE HAND_ID = " + handID;
    }
    private static String GetHandUpdateDealer_Query(int handID, int dealerPlayerID)
    {
        return "UPDATE HAND " +
                "SET DEALER_PLAYER_ID = " + dealerPlayerID + " WHERE HAND_ID = " + handID;
    }

    //-----------------
    //*** LOOKUPS ****
    //----------------

    private static String Q_SuitIDFromSuit(String Suit)
    {
        // sqlEscapeString wraps the name in single quotes and doubles any inner quote, and
        // String.valueOf turns a null suit into the text "null".
        return  "select card_suit_id from card_suit where " +
                " name = " + DatabaseUtils.sqlEscapeString(String.valueOf(Suit));
    }

    private static String Q_CardIDFromSuitAndValue(String Suit, String cardValue)
    {
        // Both names are resolved through IN subqueries, and GetFirstIntFromSQL returns the first
        // matching card id if several match.
        return "select card_id from card " +
                "where\t" +
                "CARD_SUIT_ID in(select card_suit_id from card_suit where name = " + DatabaseUtils.sqlEscapeString(String.valueOf(Suit)) + ") and" +
                "\tCARD_VALUE_id in(select card_value_id from card_value where name = " + DatabaseUtils.sqlEscapeString(String.valueOf(cardValue)) + ") ";
    }
}
