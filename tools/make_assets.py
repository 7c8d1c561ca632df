#!/usr/bin/env python3
"""Writes the launcher's shipped data into src/main/assets: the archives A, jni and B (stored RAR 4
archives, encrypted with AES under BuildConfig.archiveKey as MainActivity.openEncryptedAsset reads
them), the list of other apps and the font. Run it from the project's root."""
import binascii, shutil, struct, subprocess, zlib

KEY = b"Launcher-Assets4"  # BuildConfig.archiveKey
OUT = "src/main/assets/"


def block(head_type, flags, body):
    head = struct.pack("<BHH", head_type, flags, 7 + len(body)) + body
    return struct.pack("<H", zlib.crc32(head) & 0xFFFF) + head


def rar(files):
    """A RAR 4 archive holding each (name, bytes) stored, with no compression."""
    out = b"Rar!\x1a\x07\x00" + block(0x73, 0, b"\0" * 6)
    for name, data in files:
        raw = name.replace("/", "\\").encode()
        body = struct.pack("<IIBIIBBHI", len(data), len(data), 0, zlib.crc32(data), 0x5A210000, 20, 0x30,
                           len(raw), 0x20) + raw
        out += block(0x74, 0x8000, body) + data
    return out + block(0x7B, 0x4000, b"")


def encrypt(data):
    return subprocess.run(["openssl", "enc", "-aes-128-ecb", "-nosalt", "-K", KEY.hex()], input=data,
                          capture_output=True, check=True).stdout


def png(width, height, rgb):
    """A PNG of one solid colour."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", binascii.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


ads = ('[{"n": "Sample Racing", "a": "Install", "i": "racing.png", "l": "https://example.com/racing"},'
       ' {"n": "Sample Puzzle", "a": "Get it", "i": "puzzle.png", "l": "https://example.com/puzzle"}]')
archives = {
    "A": [("overlays/Default.cfg", b'overlay0_name = "default"\n'),
          ("overlays/Low-resolution/basic_overlay.cfg", b'overlay0_name = "basic"\n')],
    "jni": [("arm64-v8a/core_libretro_android.so", b"placeholder core\n")],
    "B": [("roms/Sample Game 1.bin", b"placeholder ROM 1\n"), ("roms/Sample Game 2.bin", b"placeholder ROM 2\n"),
          ("ad/ads.json", ads.encode()), ("ad/racing.png", png(64, 64, (0xE5, 0x39, 0x35))),
          ("ad/puzzle.png", png(64, 64, (0x1E, 0x88, 0xE5)))],
}
for name, files in archives.items():
    with open(OUT + name, "wb") as f:
        f.write(encrypt(rar(files)))
with open(OUT + "apps", "w") as f:
    f.write(";".join(["Sample Racing.racing", "Sample Puzzle.puzzle", "Sample Quiz.quiz", "Sample Chess.chess",
                      "Sample Arcade.arcade.2d", "Sample Soccer+.soccer"]))
shutil.copyfile("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", OUT + "adivery_dana_normal.ttf")
