package gz.EuchreU.Constants;

/**
 * The trump suit of the hand in play. Suit IDs: 0 diamonds, 1 clubs, 2 hearts, 3 spades; -1 means
 * no trump, and then no suit holds a left bower.
 */
public class Suits {
	private static int mTrumpID = -1;

	public static int getTrumpID() { return mTrumpID; }
	public static void setTrump(int pSuitID) { mTrumpID = pSuitID; }

	public static int getLeftSuitID() { return getPotentialLeftSuitID(mTrumpID); }

	/**
	 * The other suit of the same colour: diamonds with hearts, clubs with spades. Any other ID
	 * gives -1, which matches no suit.
	 */
	public static int getPotentialLeftSuitID(int pTrumpID)
	{
		switch (pTrumpID)
		{
			case 0: return 2;
			case 1: return 3;
			case 2: return 0;
			case 3: return 1;
			default: return -1;
		}
	}

	/**
	 * Only suit IDs 0 to 3 have names; any other ID returns the text "NULL".
	 */
	public static String ToString(int pSuitID)
	{
		String strReturn = "";

		switch (pSuitID)
		{
			case 0:
				strReturn = "Diamonds"; break;
			case 1:
				strReturn = "Clubs"; break;
			case 2:
				strReturn = "Hearts"; break;
			case 3:
				strReturn = "Spades"; break;
			default:
				strReturn = "NULL";
		}

		return strReturn;
	}
}
