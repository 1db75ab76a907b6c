// Stand-in for the video plugin's player options; nothing reads a member of them.
package q3;

public final class d_2 {
}
