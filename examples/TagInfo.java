/*
 * Prints, for each hex tag given on the command line, whether TLVUtility reports it as constructed
 * and as private class.
 */
import com.sylatix.terminalsdk.utility.TLVUtility;

/**
 * Prints for each tag given in hex whether it is constructed and whether it is of the private class
 */
public class TagInfo{

	public static void main(String[] args){
		if(args.length == 0){
			System.out.println("usage: TagInfo TAG_HEX [TAG_HEX ...]   e.g. TagInfo 70 9F02 DF01");
			return;
		}
		for(String hex : args){
			// Two hex digits make one byte, so an odd-length argument drops its last digit.
			byte[] tag = new byte[hex.length() / 2];
			for(int i = 0; i < tag.length; i++){
				// A non-hex pair throws NumberFormatException and ends the run.
				tag[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			System.out.println(hex + ": constructed=" + TLVUtility.isConstructed(tag)
					+ " private=" + TLVUtility.isPrivateClass(tag));
		}
	}
}
