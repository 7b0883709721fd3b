package ir.almelix.mpapp.libraries;

/** Made by OnlineDAO and the review screen alongside the hidden-string helpers; it holds nothing. */
public class StringParser {
}
