// Stand-in for the YouTube player's popup menu (android-youtube-player internal, renamed; not in the tree): the
// click listener only names it as its log tag.
package menu;

public class PopupMenuHolder {
}
