// Stand-in for the B4A Phone library: the app only declares a Contact.
package anywheresoftware.b4a.phone;

public class ContactsWrapper {
	public static class Contact {
	}
}
