/*
 * Compares and formats account numbers with spaces stripped; formatting groups a 26-character
 * number as two digits, then six blocks of four.
 */
package pelvavik.finance;

public class BankAccounts {

	/**
	 * Two nulls match, but a null on only one side never matches.
	 */
	public static boolean sameAccount(String num1, String num2) {
		return ((num1 == null && num2 == null)
				||
				((num1 != null) && (normalize(num1).equals(normalize(num2)))));
	}

	public static String formatAccount(String accNum) {
		if (accNum == null)
			return null;
		accNum = normalize(accNum);
		return accNum.substring(0, 2)+" "+accNum.substring(2, 6)+" "+accNum.substring(6, 10)+" "+accNum.substring(10, 14)+" "+accNum.substring(14, 18)+" "+accNum.substring(18, 22)+" "+accNum.substring(22, 26);
	}

	public static String normalize(String accNum) {
		if (accNum == null)
			return null;
		return accNum.replaceAll(" ", "");
	}

}
